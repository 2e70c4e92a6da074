/*
 * Lists twelve named transformer styles as constants in declaration order.
 */
package com.eltevan.jsyx.xbanner.transformers;

public enum Transformer {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom,
}
