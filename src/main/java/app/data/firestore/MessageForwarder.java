package app.data.firestore;

import ly.w_2;

public final class MessageForwarder implements rp.g {
    public final w_2 viewModel;

    public MessageForwarder(w_2 receiver) {
        this.viewModel = receiver;
    }

    @Override
    public void a(Object value, com.google.firebase.firestore.c_2 error) {
        // value is cast to rp.f_2 and forwarded, and error is not inspected.
        rp.f_2 message = (rp.f_2) value;
        this.viewModel.f(message);
    }
}
