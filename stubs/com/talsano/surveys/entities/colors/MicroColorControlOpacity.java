// Stand-in for the Talsano survey SDK's MicroColorControlOpacity (SDK not served here): the
// fixed opacities (0..1) the micro theme lays over its colours. The values follow the callers'
// comments where they give one (button text disabled 0.4, answer background 0.2).
package com.talsano.surveys.entities.colors;

public enum MicroColorControlOpacity {
    AnswerBackground(0.2f),
    ButtonTextDisabled(0.4f),
    CloseButton(0.5f),
    Divider(0.2f),
    ShapeNotSelected(0.3f),
    SurveyBackgroundDim(0.5f);

    private final float opacityValue;

    MicroColorControlOpacity(float opacityValue) {
        this.opacityValue = opacityValue;
    }

    public float getOpacityValue() {
        return opacityValue;
    }
}
