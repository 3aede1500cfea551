// Stand-in for RongCloud IMKit (io.rong.imkit.RongExtension): the conversation's input bar, built in code:
// a text field, "发送", and "+" which opens the plugins of the registered extension modules.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final Fragment mFragment;
    private final Conversation.ConversationType mConversationType;
    private final String mTargetId;
    private final Runnable mOnSent;
    private final EditText mInput;
    private final LinearLayout mPluginPanel;
    private IPluginModule mPendingPlugin;
    private int mPendingRequestCode = -1;

    /**
     * @param onSent run after a text message has been stored
     */
    public RongExtension(Context context, Fragment fragment, Conversation.ConversationType type, String targetId, Runnable onSent) {
        super(context);
        mFragment = fragment;
        mConversationType = type;
        mTargetId = targetId;
        mOnSent = onSent;
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        mInput = new EditText(context);
        mInput.setHint("输入消息");
        Button plus = new Button(context);
        plus.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        inputRow.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputRow.addView(plus);
        inputRow.addView(send);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPluginPanel = new LinearLayout(context);
        mPluginPanel.setOrientation(HORIZONTAL);
        mPluginPanel.setVisibility(GONE);
        addView(mPluginPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPluginPanel.getVisibility() == VISIBLE) {
                    mPluginPanel.setVisibility(GONE);
                } else {
                    showPlugins();
                }
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    /** Starts the plugin's screen; its result goes back to the plugin (see onActivityPluginResult). */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // Any requestCode is passed on as given, while IMKit's RongExtension throws for codes of
        // 256 or more and packs the plugin's position into the code it starts the activity with.
        mPendingPlugin = plugin;
        mPendingRequestCode = requestCode;
        mFragment.startActivityForResult(intent, requestCode);
    }

    /** Called by the fragment with its activity results. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (mPendingPlugin != null && requestCode == mPendingRequestCode) {
            IPluginModule plugin = mPendingPlugin;
            mPendingPlugin = null;
            mPendingRequestCode = -1;
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPlugins() {
        mPluginPanel.removeAllViews();
        Context context = getContext();
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(mConversationType)) {
                TextView button = new TextView(context);
                button.setText(plugin.obtainTitle(context));
                button.setGravity(Gravity.CENTER);
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                button.setPadding(pad, pad, pad, pad);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(mFragment, RongExtension.this);
                    }
                });
                mPluginPanel.addView(button);
            }
        }
        mPluginPanel.setVisibility(VISIBLE);
    }

    private void sendText() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        RongIM.getInstance().send(mConversationType, mTargetId, TextMessage.obtain(text), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                mInput.setText("");
                if (mOnSent != null) {
                    mOnSent.run();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
