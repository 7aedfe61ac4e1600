/*
 * Holds the suspended state of processSignUp, with model and request keeping its values while it
 * waits. invokeSuspend records the resumed value in result, sets the sign bit of label so it turns
 * negative (0 becomes Integer.MIN_VALUE), and re-enters processSignUp with null arguments and this
 * object.
 */
package app.auth.signup;

import auth.AuthRequest;

import iv.d_2;

import kv.c_2;

import kv.e_2;

@e_2(c = "app.dorrotia.stickers.auth.ui.screen.sign_up.SignUpViewModel", f = "SignUpViewModel.kt", l = {110}, m = "processSignUp")
public final class ProcessSignUpContinuation extends c_2 {
    public SignUpViewModel model;

    public AuthRequest request;

    public Object result;

    public int label;

    public final SignUpViewModel viewModel;
    public ProcessSignUpContinuation(SignUpViewModel viewModel, d_2<? super ProcessSignUpContinuation> continuation) {
        super((d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SignUpViewModel.processSignUp(viewModel, null, null, this);
    }
}
