package com.ixlario.base.utils.image;

public class ImageConfig {

    /**
     * Config info used for development
     */
    public static class Debug {
        public static final boolean DEBUG_ENABLED                 = false;
    }
}
