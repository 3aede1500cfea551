/*
 * Tests the one-key-help flow. The first test joins by filling the emergency-info form and checks
 * the sosInfo row. It closes the share, form and intro screens by returning results child first,
 * then sets a simulated GPS fix and reopens the tab. The help button now leads straight to a send
 * form prefilled from the saved info, and the stored sosMessages row is checked. The main screen's
 * joined state is read from the "SOS" preferences as sosState 1, which the tests wait for before
 * clicking. Other tests check that an empty help message and an incomplete form send nothing.
 */
package com.evberen.yeeyiandroidapp.publish;

import static com.evberen.yeeyiandroidapp.AppTestSupport.click;
import static com.evberen.yeeyiandroidapp.AppTestSupport.follow;
import static com.evberen.yeeyiandroidapp.AppTestSupport.waitFor;
import static com.evberen.yeeyiandroidapp.publish.PublishTestSupport.returnResult;
import static com.evberen.yeeyiandroidapp.publish.PublishTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.evberen.yeeyiandroidapp.AppTestSupport;
import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.NewMainActivity;
import com.evberen.yeeyiandroidapp.ui.publish.ImporveInfoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.ImporveSuccessShareActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendSosInfoActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SendSosInfoSucActivity;
import com.evberen.yeeyiandroidapp.ui.publish.SosHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.Store;

/** Job 4: keeping one's emergency info, then sending a help request with the location. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    @Before
    public void setUp() throws Exception {
        PublishTestSupport.freshServer();
        PublishTestSupport.signIn(1001, "demo");
    }

    @Test
    public void joinWithEmergencyInfoThenSendHelp() {
        NewMainActivity main = PublishTestSupport.openPublishTab();
        waitFor(() -> main.findViewById(R.id.key_help).isShown());
        click(main.findViewById(R.id.key_help));
        Activity intro = follow(main);
        assertTrue(intro instanceof SosHelpActivity);

        click(intro.findViewById(R.id.free_join_vip));
        Activity info = follow(intro);
        assertTrue(info instanceof ImporveInfoActivity);
        type(info, R.id.et_user_name, "张三");
        type(info, R.id.et_phone, "0412345678");
        type(info, R.id.et_address, "1 Collins St, Melbourne");
        type(info, R.id.et_crash_people, "李四");
        type(info, R.id.et_crash_phone, "0498765432");
        click(info.findViewById(R.id.tv_complete));

        Activity shared = follow(info);
        assertTrue(shared instanceof ImporveSuccessShareActivity);
        // The share screen is expected to report this user as the first to join.
        PublishTestSupport.waitForText(shared, "你是第1位加入一键求助的用户");
        // The form's emergency-phone field is stored as urgent_phone on the user's sosInfo row.
        Map<String, Object> saved = Store.get().find("sosInfo", "uid", 1001);
        assertEquals("张三", saved.get("name"));
        assertEquals("0498765432", saved.get("urgent_phone"));

        // closing the share screen closes the form and the intro too
        click(shared.findViewById(R.id.closebtn));
        // Results are not delivered automatically, so the close is passed up by hand, child to
        // parent. The share screen's result finishes the form, and the form's result finishes the
        // intro.
        returnResult(info, shared);
        assertTrue(info.isFinishing());
        returnResult(intro, info);
        assertTrue(intro.isFinishing());

        // back on the tab the button is lit; it now goes straight to sending help
        locateInMelbourne();
        NewMainActivity again = PublishTestSupport.openPublishTab();
        // A fresh main screen is opened, and the click waits for sosState 1, the state in which
        // the button goes straight to the send form.
        waitFor(() -> again.getSharedPreferences("SOS", 0).getInt("sosState", 0) == 1);
        click(again.findViewById(R.id.key_help));
        Activity send = follow(again);
        assertTrue(send instanceof SendSosInfoActivity);

        // the form comes filled with the saved info
        waitFor(() -> "张三".equals(((EditText) send.findViewById(R.id.et_user_name)).getText().toString()));
        assertEquals("李四", ((EditText) send.findViewById(R.id.et_crash_people)).getText().toString());
        type(send, R.id.et_message, "车在高速上抛锚了，需要帮助");
        click(send.findViewById(R.id.tv_send));

        Activity done = follow(send);
        assertTrue(done instanceof SendSosInfoSucActivity);
        PublishTestSupport.waitForText(done, "求助信息已发送");
        // Exactly one row for uid 1001 must exist. It holds the message, the location as longitude
        // then latitude joined by a comma, and the emergency contact's name.
        List<Map<String, Object>> sent = rows("sosMessages", m -> Store.num(m.get("uid"), 0) == 1001);
        assertEquals(1, sent.size());
        assertEquals("车在高速上抛锚了，需要帮助", sent.get(0).get("message"));
        assertEquals("144.9631,-37.8136", sent.get(0).get("location"));
        assertEquals("李四", sent.get(0).get("urgentName"));
    }

    @Test
    public void anEmptyHelpMessageIsNotSent() {
        // A saved sosInfo row is inserted directly, so the button skips the join flow; its keys
        // match those the first test reads back.
        Store.get().insert("sosInfo", Store.row("uid", 1001L, "name", "张三", "phone", "0412345678",
                "address", "1 Collins St, Melbourne", "urgent_name", "李四", "urgent_phone", "0498765432"));
        locateInMelbourne();
        NewMainActivity main = PublishTestSupport.openPublishTab();
        waitFor(() -> main.getSharedPreferences("SOS", 0).getInt("sosState", 0) == 1);
        click(main.findViewById(R.id.key_help));
        Activity send = follow(main);
        waitFor(() -> "张三".equals(((EditText) send.findViewById(R.id.et_user_name)).getText().toString()));

        // Sends with et_message left empty.
        click(send.findViewById(R.id.tv_send));
        assertEquals("请输入求助信息", ShadowToast.getTextOfLatestToast());
        // The progress bar stays hidden, so no request was begun.
        assertEquals(View.GONE, send.findViewById(R.id.progressBar).getVisibility());
        AppTestSupport.settle(300);
        // After the pause the whole sosMessages collection is empty and the toast is unchanged, so
        // no later reply replaced it.
        assertTrue(rows("sosMessages", m -> true).isEmpty());
        assertEquals("请输入求助信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormNamesTheFirstEmptyFieldAndSendsNothing() {
        // The form is launched on its own, and only the name and phone are filled.
        ImporveInfoActivity info = AppTestSupport.launch(ImporveInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImporveInfoActivity.class));
        type(info, R.id.et_user_name, "张三");
        type(info, R.id.et_phone, "0412345678");
        click(info.findViewById(R.id.tv_complete));

        // The address is the next empty field after name and phone, and the toast names it.
        assertEquals("请输入你的具体地址", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle(300);
        assertFalse(info.isFinishing());
        // After the pause the whole sosInfo collection must still be empty.
        assertTrue(rows("sosInfo", r -> true).isEmpty());
    }

    /** Location on, the phone last placed in Melbourne. */
    private static void locateInMelbourne() {
        // Enables the GPS provider and pushes a fix stamped with the current time through the
        // shadow, so code asking the LocationManager sees it.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-37.8136);
        here.setLongitude(144.9631);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    /**
     * setText fills the field at once, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
