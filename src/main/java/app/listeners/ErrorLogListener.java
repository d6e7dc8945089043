package app.listeners;

import com.beldelix.weddingeffects.Activity.SkipPage;

/**
 * Only logs request errors. Nothing is sent to the page handler.
 */
public class ErrorLogListener implements f2.p_2.a_2 {
    public ErrorLogListener(SkipPage skipPage) {
    }

    @Override
    public void a(f2.t_2 error) {
        error.printStackTrace();
    }
}
