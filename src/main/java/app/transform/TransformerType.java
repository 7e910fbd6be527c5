/*
 * Names the transition styles that BaseTransformer.createTransformer turns into transformer
 * instances.
 */
package app.transform;

public enum TransformerType {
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
    Scale,
    OverLap
}
