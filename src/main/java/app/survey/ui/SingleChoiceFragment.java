/*
 * Question screen that shows one answer list and accepts exactly one choice. setColorScheme must
 * run before onViewCreated, which reads the question from the SURVEY_POINT argument and wires up a
 * PointAnswerAdapter with this fragment as its listener; onDestroyView undoes that link. isValid
 * rejects the answer with a toast while nothing is selected, and getAnswers turns the selection
 * into one SurveyAnswer.
 */
package app.survey.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.dorrotia.stickers.R;

import app.questions.point.ThemedQuestion;

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel;
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;
import com.talsano.surveys.entities.survey.theme.ColorScheme;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.Collections;
import java.util.List;

public class SingleChoiceFragment extends ThemedQuestion {
  public  static final int DEFAULT = 0;
  public RecyclerView optionsView;

  public SurveyQuestionFentaRel fentaRel;
  public PointAnswerAdapter adapter;
  public ClassicColorScheme colorScheme;


  @Override
  public final void setColorScheme(ColorScheme scheme) {
    // Any scheme other than a ClassicColorScheme makes this cast throw ClassCastException.
    colorScheme = (ClassicColorScheme) scheme;
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup viewGroup,
      Bundle bundle) {
    View inflate = inflater.inflate(R.layout.fragment_content_singlechoice, viewGroup, false);
    this.optionsView = (RecyclerView) inflate.findViewById(R.id.options);
    return inflate;
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    if (getArguments() != null) {
      this.fentaRel = (SurveyQuestionFentaRel) getArguments().getParcelable("SURVEY_POINT");
    }
    SurveyQuestionFentaRel point = this.fentaRel;
    // Without arguments or a parcel, no adapter is made and the list shows nothing.
    if (point != null) {
      final PointAnswerAdapter adapter = this.adapter = new PointAnswerAdapter(point.getAnswers(), colorScheme);
      adapter.listener = this;
      optionsView.setAdapter(adapter);
    }
  }

  @Override
  public final void onDestroyView() {
    // Clearing the view and the adapter's back reference means clicks on old rows no longer
    // request focus on this fragment's list.
    optionsView = null;
    final PointAnswerAdapter adapter = this.adapter;
    if (adapter != null) {
      adapter.listener = null;
      this.adapter = null;
    }
    super.onDestroyView();
  }

  @Override
  public final List<SurveyAnswer> getAnswers() {
    final SurveyAnswer answer = new SurveyAnswer();
    // Reads the adapter's selection directly, so it relies on isValid having returned true first.
    answer.questionAnswerId = this.adapter.selectedAnswer.id;
    answer.content = this.adapter.selectedAnswer.comment;
    return Collections.singletonList(answer);
  }

  @Override
  public final boolean isValid() {
    if (adapter.selectedAnswer == null) {
      Context context = requireContext();
      String string = getString(R.string.talsano_error_select_one_option);
      // Shows the localized "select one option" text and rejects the answer.
      Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }
}
