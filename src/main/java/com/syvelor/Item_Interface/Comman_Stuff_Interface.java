package com.syvelor.Item_Interface;

/**
 * Hands an adapter's answer ("y" for a confirmed delete) back to its screen.
 */
public interface Comman_Stuff_Interface {
    /**
     * Glovie_Adaptor sends "y" from its Yes button, after setting its pos.
     */
    void comman_Stuff(String values);
}
