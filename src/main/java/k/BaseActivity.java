/*
 * Base screen that runs a fixed setup order in onCreate: layout id, optional fullscreen, content
 * view, optional EventBus registration, view binding, then initView, initData and onThemeChanged.
 * Subclasses supply these hooks, and initInfo also serves as responseListener for HTTP callbacks.
 */
package k;

import android.os.Bundle;
import android.view.*;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.mmlook.comic.net.HttpUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends FragmentActivity {

    public FragmentActivity activity;
    public boolean FULL_SCREEN;
    public boolean USE_EventBus;
    public long ClickTime;
    /**
     * Bound at construction; it receives the raw response, or null, on the main thread.
     */
    public HttpUtils.ResponseListener responseListener = this::initInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Called before the flags are read, so a subclass can set FULL_SCREEN and USE_EventBus
        // inside initContentView.
        int layout = initContentView();
        if (FULL_SCREEN) {
            // Window features must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(layout);
        if (USE_EventBus) {
            EventBus.getDefault().register(this);
        }
        // Binding needs the content view to be in place.
        ButterKnife.bind(this);
        initView();
        initData();
        onThemeChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the check in onCreate; changing USE_EventBus in between would unbalance
        // register and unregister.
        if (USE_EventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract int initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String data);

    public abstract void onThemeChanged();
}
