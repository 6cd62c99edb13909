/*
 * Full-screen board that switches between an ad viewer and a class dismissal board in response to
 * EventBus events. mode starts as AD. A class started or finished event, or a class map that has a
 * started leave, switches AD to CLASS, while TimeChecker's flag, once past the end time, forces it
 * back to AD on every 30-second tick. Visibility follows mode only inside updateView, so each mode
 * change calls it. The activity also binds SocketService for its lifetime and, when destroyed,
 * stops everything and kills the process.
 */
package com.quavivex.app.screen.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import lib.common.core.event.EventBusUtils;
import lib.common.core.util.StringUtils;

import com.quavivex.app.common.base.activity.DataBindingActivity;
import com.quavivex.app.screen.binding.MainBinding;
import com.quavivex.app.screen.event.AdListHolder;
import com.quavivex.app.screen.event.BooleanHolder;
import com.quavivex.app.screen.event.IntBox;
import com.quavivex.app.screen.event.IntHolder;
import com.quavivex.app.screen.event.LeavingClassMap;
import com.quavivex.app.screen.event.NotifyDataListHolder;
import com.quavivex.app.screen.event.StringHolder;
import com.quavivex.app.screen.bean.NotifyData;
import com.quavivex.app.screen.constant.ScreenMode;
import com.quavivex.app.screen.service.SocketService;
import com.quavivex.app.screen.service.TimeChecker;
import com.quavivex.app.screen.ui.adapter.ClassTagAdapter;
import com.quavivex.app.screen.parser.LeavingClassGrouper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends DataBindingActivity<MainBinding> {

    private final ClassTagAdapter adapter = new ClassTagAdapter();

    private List<NotifyData> notifyList;

    /**
     * Only AD and CLASS are ever assigned here; any other value would fall through to the empty
     * view.
     */
    private ScreenMode mode = ScreenMode.AD;

    private final TimeChecker timeChecker = new TimeChecker();

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    protected MainBinding createBinding() {
        return MainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // do nothing
    }

    @Override
    public void initView() {
        // Registered before the timer starts so that the first tick, posted to the main looper,
        // has a receiver.
        EventBusUtils.register(this);
        binding.adViewer.setLifecycleOwner(this);
        binding.adViewer.setAutoStart(false);
        // Selected state is what lets a marquee-ellipsized TextView scroll.
        binding.tvMessage.setSelected(true);
        binding.adViewer.setFlipInterval(15000);
        binding.tagBegin.setAdapter(adapter);
        binding.ivSettings.setOnClickListener(view -> onSettingsClick(view));
        updateView();
        timeChecker.start();
        // BIND_AUTO_CREATE creates the service if needed, which starts the WebSocket client;
        // unbinding in onDestroy lets the service be destroyed again.
        bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    private void onSettingsClick(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void updateView() {
        switch (mode) {
            case CLASS:
                showClassView();
                break;
            case AD:
                showAdView();
                break;
            default:
                showEmptyView();
                break;
        }
    }

    private void showAdView() {
        //在广告上也显示通知
        binding.adViewer.setVisibility(View.VISIBLE);
        binding.llBoard.setVisibility(View.GONE);
        binding.adViewer.setNotifyData(notifyList);
    }

    private void showClassView() {
        binding.llBoard.setVisibility(View.VISIBLE);
        binding.adViewer.setVisibility(View.GONE);
        // Ad data is cleared while the board is shown; in the shown code, ads return only through
        // a new AdListHolder event.
        binding.adViewer.setData(null);
    }

    private void showEmptyView() {
        binding.llBoard.setVisibility(View.GONE);
        binding.adViewer.setVisibility(View.GONE);
        binding.adViewer.setData(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        timeChecker.stop();
        // The null check and reset make sure unbindService is called at most once for this
        // connection.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        try {
            // 释放视频播放器, 出错时忽略
            com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {
        }
        // Kills the whole process, so the bound service and the timer do not outlive this screen.
        Process.killProcess(Process.myPid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedAdMsgEvent(final AdListHolder data) {
        binding.adViewer.setData(data.ads);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassLeavingFinishedEvent(final IntHolder data) {
        if (data == null) {
            return;
        }
        if (mode == ScreenMode.AD) {
            mode = ScreenMode.CLASS;
            updateView();
        }
        // Finished events mark the tag with status 2, while started events below use status 1.
        binding.tagBegin.updateTagStatus(data.value, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassLeavingStartedEvent(final IntBox data) {
        if (data == null) {
            return;
        }
        if (mode == ScreenMode.AD) {
            mode = ScreenMode.CLASS;
            updateView();
        }
        binding.tagBegin.updateTagStatus(data.value, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassMsgEvent(final LeavingClassMap data) {
        if (data == null) {
            return;
        }
        if (mode == ScreenMode.AD) {
            // A class map switches to CLASS only when hasLeavingStart is true, but the tag list is
            // rebuilt in either mode.
            if (data.hasLeavingStart()) {
                mode = ScreenMode.CLASS;
                updateView();
            }
        }
        adapter.setNewData(LeavingClassGrouper.buildTagModels(data.leavingClasses));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNotifyEvent(NotifyDataListHolder data) {
        if (data == null) {
            return;
        }
        // Kept so that showAdView can pass the latest list again after a switch back to AD.
        notifyList = data.notifyList;
        binding.adViewer.setNotifyData(notifyList);
        // Visibility follows the marquee's current text, which this handler does not change.
        binding.tvMessage.setVisibility(StringUtils.isEmptyText(binding.tvMessage.getText()) ? View.GONE : View.VISIBLE);

    }

    /**
     * Both callbacks are empty because SocketService returns no binder; the connection exists only
     * to hold the binding.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTimeCheckEvent(BooleanHolder data) {
        if (data == null) {
            return;
        }
        // Only a true flag acts. After the end time, any CLASS view is forced back to AD within 30
        // seconds. A false flag changes nothing, so CLASS is entered only through class events.
        if (data.enabled) {
            if (mode != ScreenMode.AD) {
                mode = ScreenMode.AD;
                updateView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTimerEvent(final StringHolder data) {
        if (data == null) {
            return;
        }
        // Shows the HH:mm text that TimeChecker produces every 30 seconds.
        binding.tvSystemTime.setText(data.text);
    }
}
