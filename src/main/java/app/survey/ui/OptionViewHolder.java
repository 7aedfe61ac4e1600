/*
 * Row holder for a plain answer option without a comment field. It looks up the radio button and
 * label once and colors them and the card from the color scheme. Filling in the text, checked
 * state and click handling is left to PointAnswerAdapter.onBindViewHolder.
 */
package app.survey.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.R;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import drawables.CheckedButtonDrawable;
import drawables.OptionTextColor;
import drawables.UncheckedButtonDrawable;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
  public final RadioButton radioButton;
  public final TextView textView;

  public OptionViewHolder(View view, ClassicColorScheme colorScheme, boolean unchecked) {
    super(view);

    this.radioButton = ((RadioButton) view.findViewById(R.id.talsano_option_button));
    // A true flag picks CheckedButtonDrawable; the adapter passes false.
    this.radioButton.setButtonDrawable(unchecked ? new CheckedButtonDrawable(view.getContext(), colorScheme) : new UncheckedButtonDrawable(this.itemView.getContext(), colorScheme));
    this.textView = ((TextView) view.findViewById(R.id.talsano_option_text));
    this.textView.setTextColor(new OptionTextColor(colorScheme));
    ((CardView) view).setCardBackgroundColor(colorScheme.getBackgroundSecondary());
  }
}
