/*
 * Lists the answers of a single-choice question and keeps at most one selected. Answers that allow
 * a comment get view type 102 and a CommentOptionViewHolder; the others get 101 and an
 * OptionViewHolder. Each bound row gets a click handler that records its answer as selectedAnswer
 * and asks the list to rebind both the new and the previous row. SingleChoiceFragment reads
 * selectedAnswer to build its result and sets listener so clicks can move focus to its list.
 */
package app.survey.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.R;

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

import android.transition.TransitionManager;

import java.util.List;

import listeners.ItemClickListener;

public final class PointAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final List<QuestionPointAnswer> answers;
  public final ClassicColorScheme colorScheme;
  /**
   * SingleChoiceFragment sets this and clears it in its onDestroyView, so the click handler checks
   * it for null.
   */
  public SingleChoiceFragment listener = null;
  public QuestionPointAnswer selectedAnswer;

  public PointAnswerAdapter(List<QuestionPointAnswer> answers, ClassicColorScheme colorScheme) {
    this.answers = answers;
    this.colorScheme = colorScheme;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    final QuestionPointAnswer pointAnswer = this.answers.get(pos);
    final ItemClickListener itemClickListener = new ItemClickListener() {
      @Override
      public final void handleClick(View view) {
        if (PointAnswerAdapter.this.listener != null) {
          // Focus moves to the listening fragment's options list.
          final View focusView = PointAnswerAdapter.this.listener.optionsView;
          if (focusView != null) {
            focusView.requestFocus();
          }
        }
        if (pointAnswer.addingCommentAvailable) {
          // Walk up to the enclosing NestedScrollView, or the topmost parent
          ViewParent parent;
          // Stops at the first NestedScrollView ancestor or, if there is none, at the root parent;
          // the delayed transition there animates the comment field appearing or disappearing on
          // rebind.
          for (parent = holder.itemView.getParent(); !(parent instanceof NestedScrollView) && parent.getParent() != null; parent = parent.getParent()) ;
          TransitionManager.beginDelayedTransition((ViewGroup) parent);
        }
        final QuestionPointAnswer lastAnswer = PointAnswerAdapter.this.selectedAnswer;
        PointAnswerAdapter.this.selectedAnswer = pointAnswer;
        final List<QuestionPointAnswer> shared = PointAnswerAdapter.this.answers;
        // Both rows rebind. For example, with row 2 selected, a click on row 0 refreshes row 0 as
        // checked and row 2 as unchecked; rows are found with indexOf, so by equals.
        PointAnswerAdapter.this.notifyItemChanged(shared.indexOf(pointAnswer));
        PointAnswerAdapter.this.notifyItemChanged(shared.indexOf(lastAnswer));
      }
    };
    if (getItemViewType(pos) == 101) {
      OptionViewHolder optionHolder = (OptionViewHolder) holder;
      // Selection is matched with equals, the same test the comment rows get through bind.
      final boolean isSelected = pointAnswer.equals(selectedAnswer);
      optionHolder.getClass();
      optionHolder.textView.setText(pointAnswer.possibleAnswer);
      optionHolder.textView.setSelected(isSelected);
      optionHolder.radioButton.setChecked(isSelected);
      optionHolder.itemView.setOnClickListener(itemClickListener);
    } else {
      ((CommentOptionViewHolder) holder).bind(pointAnswer, pointAnswer.equals(selectedAnswer), itemClickListener);
    }
  }

  @Override
  public final int getItemCount() {
    return answers.size();
  }

  @Override
  public final int getItemViewType(int position) {
    return (this.answers.get(position)).addingCommentAvailable ? 102 : 101;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
    ClassicColorScheme scheme = this.colorScheme;
    if (viewType == 101) {
      return new OptionViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_option, group, false), scheme, false);
    }
    return new CommentOptionViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_option_comment, group, false), scheme, false);
  }
}
