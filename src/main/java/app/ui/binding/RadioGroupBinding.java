/*
 * Binding rooted at a RadioGroup that also keeps one RadioButton reference; getRoot returns the
 * group typed as RadioGroup.
 */
package app.ui.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

public final class RadioGroupBinding implements ViewBinding {

    public final RadioGroup radioGroup;

    public final RadioButton radioButton;

    public RadioGroupBinding(RadioGroup radioGroup, RadioButton radioButton) {
        this.radioGroup = radioGroup;
        this.radioButton = radioButton;
    }

    @Override
    public RadioGroup getRoot() {
        return radioGroup;
    }
}
