package net.rallerel.dhaka.easyflexibd;

/** Shows a failed logout; the screen stays. */
public class LogoutErrorListener extends SubmitErrorListener {

    public LogoutErrorListener(NewRequestFlActivity activity) {
        super(activity);
    }
}
