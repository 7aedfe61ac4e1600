package app.ui.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import c7.a_2;

/**
 * Holds a RadioGroup and one of its RadioButtons.
 */
public final class RadioGroupBinding implements a_2 {

    public final RadioGroup radioGroup;

    public final RadioButton radioButton;

    public RadioGroupBinding(RadioGroup radioGroup, RadioButton radioButton) {
        this.radioGroup = radioGroup;
        this.radioButton = radioButton;
    }
}
