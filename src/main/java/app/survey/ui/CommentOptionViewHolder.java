/*
 * Row holder for an answer option that also takes a free-text comment. The constructor looks up
 * the radio button, label, comment field and card once and themes them from the color scheme. bind
 * then fills the row for one answer, its selection state and its click listener. It shows the
 * comment field only while the row is selected and routes typed text back into that answer through
 * a CommentWatcher.
 */
package app.survey.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.R;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import listeners.ItemClickListener;

import drawables.CheckedButtonDrawable;
import drawables.CommentInputBackground;
import drawables.OptionTextColor;
import drawables.UncheckedButtonDrawable;

public final class CommentOptionViewHolder extends RecyclerView.ViewHolder {
  public final RadioButton radioButton;
  public final TextView textView;
  public final EditText commentInput;
  public final View itemContainer;
  public CommentWatcher commentWatcher;

  public CommentOptionViewHolder(View view, ClassicColorScheme colorScheme, boolean unchecked) {
    super(view);
    this.radioButton = ((RadioButton) view.findViewById(R.id.talsano_option_button));
    this.textView = ((TextView) view.findViewById(R.id.talsano_option_text));
    this.itemContainer = view.findViewById(R.id.talsano_item_view);
    this.commentInput = ((EditText) view.findViewById(R.id.talsano_comment_input));
    // When the flag named unchecked is true, CheckedButtonDrawable is used, otherwise
    // UncheckedButtonDrawable; PointAnswerAdapter passes false.
    this.radioButton.setButtonDrawable(unchecked ? new CheckedButtonDrawable(this.itemView.getContext(), colorScheme) : new UncheckedButtonDrawable(this.itemView.getContext(), colorScheme));
    this.textView.setTextColor(new OptionTextColor(colorScheme));
    this.commentInput.setBackground(new CommentInputBackground(this.itemView.getContext(), colorScheme));
    this.commentInput.setTextColor(colorScheme.getTextSecondary());
    ((CardView) view.findViewById(R.id.talsano_item_view)).setCardBackgroundColor(colorScheme.getBackgroundSecondary());
    ((CardView) view).setCardBackgroundColor(colorScheme.getBackgroundSecondary());
  }

  public final void bind(QuestionPointAnswer answer, boolean selected, ItemClickListener listener) {
    this.textView.setText(answer.possibleAnswer);
    this.textView.setSelected(selected);
    this.radioButton.setChecked(selected);
    this.itemContainer.setOnClickListener(listener);
    EditText editText = this.commentInput;
    // The old watcher must be removed before setText, or a recycled row would write the new
    // answer's comment into the previous answer.
    editText.removeTextChangedListener(this.commentWatcher);
    editText.setText(answer.comment);
    CommentWatcher commentWatcher = new CommentWatcher(answer);
    this.commentWatcher = commentWatcher;
    editText.addTextChangedListener(commentWatcher);
    // 0 is View.VISIBLE and 8 is View.GONE, so unselected rows hide the comment field.
    editText.setVisibility(selected ? 0 : 8);
  }
}
