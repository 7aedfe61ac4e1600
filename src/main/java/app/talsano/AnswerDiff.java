package app.talsano;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import attributes.UserAttribute;

public final class AnswerDiff {

  /** Returns the changed entries of the list; keys only left in the map are mapped to null. */
  public static HashMap computeDiff(List list, Map answer) {
    // Mutates answer: matching keys are removed, and whatever remains becomes the removals.
    // Example: list [a=1, b=2] with map {a=1, c=3} gives {b=2, c=null}.
    HashMap answers = new HashMap();
    for (UserAttribute e : (List<UserAttribute>) list) {
      final boolean containsKey = answer.containsKey(e.name);
      final String s2 = e.value;
      final String d = e.name;
      if(containsKey && ((String) answer.get(d)).equals(s2)){
        answer.remove(d);
        continue;
      }
      answer.remove(d);
      answers.put(d, s2);
    }
    for (Map.Entry entry : (Set<Map.Entry>) answer.entrySet()) {
      answers.put((String) entry.getKey(), null);
    }
    return answers;
  }
}
