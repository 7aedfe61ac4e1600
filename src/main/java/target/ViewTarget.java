package target;

import android.view.View;

/**
 * A DrawableTarget tied to one view of type T.
 */
public interface ViewTarget <T extends View>
    extends DrawableTarget {
  /**
   * Returns the view that the loaded resource will be displayed in.
   */
  T getView();
}
