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
    for (UserAttribute attribute : (List<UserAttribute>) list) {
      final boolean containsKey = answer.containsKey(attribute.name);
      final String value = attribute.value;
      final String name = attribute.name;
      if(containsKey && ((String) answer.get(name)).equals(value)){
        answer.remove(name);
        continue;
      }
      answer.remove(name);
      answers.put(name, value);
    }
    for (Map.Entry entry : (Set<Map.Entry>) answer.entrySet()) {
      answers.put((String) entry.getKey(), null);
    }
    return answers;
  }
}
