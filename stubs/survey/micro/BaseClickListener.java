// Stand-in for the Talsano survey SDK's click-listener base (SDK not served here): forwards a
// view click to onClicked. Java, as the SDK's own, so its subclasses may take the view as View or View?.
package survey.micro;

import android.view.View;

public abstract class BaseClickListener implements View.OnClickListener {
    public abstract void onClicked(View view);

    @Override
    public void onClick(View view) {
        onClicked(view);
    }
}
