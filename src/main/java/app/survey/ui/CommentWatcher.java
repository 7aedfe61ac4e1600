/*
 * Copies the comment field's text into the given answer's comment after each edit, so the answer
 * holds the text last shown in the field; the before-change and on-change callbacks do nothing.
 */
package app.survey.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;

public final class CommentWatcher implements TextWatcher {
  public final QuestionPointAnswer answer;

  public CommentWatcher(QuestionPointAnswer answer) {
    this.answer = answer;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    this.answer.comment = editable.toString();
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
