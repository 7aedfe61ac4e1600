/*
 * Holds two radio buttons, each with its title TextView; it does not implement ViewBinding and has
 * no getRoot.
 */
package app.ui.binding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


public final class RadioOptionsBinding {

    public final RadioButton firstRadioButton;

    public final TextView titleFirst;

    public final RadioButton secondRadioButton;

    public final TextView titleSecond;

    /**
     * Arguments come as first button, group, first title, second button, second title, stored by
     * position, so swapping same-typed views still compiles.
     */
    public RadioOptionsBinding(RadioButton radioButton, RadioGroup radioGroup, TextView textView, RadioButton radioButton2, TextView textView2) {
        this.firstRadioButton = radioButton;
        this.titleFirst = textView;
        this.secondRadioButton = radioButton2;
        this.titleSecond = textView2;
    }
}
