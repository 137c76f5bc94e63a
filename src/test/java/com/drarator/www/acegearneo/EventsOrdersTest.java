/*
 * Runs the event, order and payment screens under Robolectric against the seeded server. Helpers
 * open an event by id, open its pick screen, tap "+" beside named options, confirm into the order
 * screen, fill in the contact with the SMS code the server recorded and go on to the payment
 * screen. A payment is finished by building the activity the payment channel starts and handing
 * its result back, as the system would. Tests then compare the screens with the orders, questions
 * and likes the service reports; newOrder creates an order directly when a test begins at the
 * order details.
 */
package com.drarator.www.acegearneo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarator.www.acegearneo.activities.ChoosePaymentActivity;
import com.drarator.www.acegearneo.activities.ConfirmOrderActivity;
import com.drarator.www.acegearneo.activities.EventDetailActivity;
import com.drarator.www.acegearneo.activities.EventDetailNeoActivity;
import com.drarator.www.acegearneo.activities.EventPickActivity;
import com.drarator.www.acegearneo.activities.EventTopicListActivity;
import com.drarator.www.acegearneo.activities.QADetailActivity;
import com.drarator.www.acegearneo.activities.OrderDetailsActivity;
import com.drarator.www.acegearneo.beans.Content;
import com.drarator.www.acegearneo.beans.Order;
import com.drarator.www.acegearneo.beans.QA;
import com.drarator.www.acegearneo.beans.TeachQA;
import com.drarator.www.acegearneo.event.fragments.EventQaFragment;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.views.StageOptionGroupView;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Events, orders and payment against the stand-in server's seed: Century Ride (event 1, club
 * Riverside Cyclists) sells Rider 50.00 or Rider with jersey 150.00 (one of them) and a Lunch box
 * 30.00; the payment stand-in answers "cancel" unless a test asks it for another answer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsOrdersTest {


    /**
     * Opens the event detail with the eventId extra and waits until its event field is set. After
     * the timeout it returns the screen anyway.
     */
    static EventDetailActivity event(int eventId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class).putExtra("eventId", eventId);
        EventDetailActivity detail = (EventDetailActivity) AppRun.open(intent);
        AppRun.runUntil(10000, () -> detail.event != null);
        return detail;
    }

    /** The pick screen that the event's sign-up button opens, with its stages loaded. */
    static EventPickActivity pick(EventDetailActivity detail) throws Exception {
        // The sign-up button starts the pick screen, which is then opened from the started intent.
        detail.findViewById(R.id.buttonBottomConfirm).performClick();
        EventPickActivity pick = (EventPickActivity) AppRun.open(AppRun.nextStarted(1000));
        RecyclerView stages = pick.findViewById(R.id.recyclerView);
        // Waits until stages have arrived, then settles briefly so their option rows are laid out
        // before plus searches them.
        AppRun.runUntil(10000, () -> stages.getAdapter().getItemCount() > 0);
        AppRun.runUntil(300, () -> false);
        return pick;
    }

    /** Taps "+" beside the option of a stage card whose row shows this name. */
    static void plus(EventPickActivity pick, String option) {
        // Collects every row in tree order, then taps child 3 of the first row whose child 0
        // begins with the option's name followed by two spaces.
        List<View> rows = new ArrayList<>();
        rows(pick.findViewById(R.id.recyclerView), rows);
        for (View row : rows) {
            ViewGroup r = (ViewGroup) row;
            // The two spaces stop "Rider" from matching the jersey row, because there "Rider" is
            // followed by " with" instead.
            if (MainScreenTest.texts(r.getChildAt(0)).get(0).startsWith(option + "  ")) {
                r.getChildAt(3).performClick();
                return;
            }
        }
        // Fails the test when no row matches, rather than doing nothing quietly.
        throw new AssertionError("no option " + option);
    }

    private static void rows(View view, List<View> out) {
        // A row is any view group whose direct parent is a StageOptionGroupView. The walk
        // continues below rows as well.
        if (view.getParent() instanceof StageOptionGroupView && view instanceof ViewGroup) out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), out);
    }

    /** Confirms the picked options and opens the order confirmation they lead to. */
    static ConfirmOrderActivity confirm(EventPickActivity pick) throws Exception {
        // The confirm button starts the order confirmation, which is then opened from the started
        // intent.
        pick.findViewById(R.id.buttonConfirm).performClick();
        return (ConfirmOrderActivity) AppRun.open(AppRun.nextStarted(1000));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills in the contact, asks for the SMS code and types code (null: the one the server sent). */
    static void contact(ConfirmOrderActivity confirm, String phone, String code) {
        type(confirm, R.id.editName, "Bob Rider");
        type(confirm, R.id.editPhone, phone);
        confirm.findViewById(R.id.buttonSendCode).performClick();
        // Waits until the server has recorded a code for that phone and the expected toast shows.
        // Only then is the code read, so it is never read too early.
        AppRun.runUntil(5000, () -> AppRun.server().lastSmsCode(phone) != null && "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // A null code means the code the server recorded for that phone is typed in. Any other
        // value is typed as given.
        type(confirm, R.id.editCode, code != null ? code : AppRun.server().lastSmsCode(phone));
        // Submits the order, so the next started screen is payment when the code is right.
        confirm.findViewById(R.id.buttonConfirm).performClick();
    }

    /** Signs the logged-in user up for Century Ride with a Rider ticket and a lunch box, up to the payment screen. */
    static ChoosePaymentActivity payment(String phone) throws Exception {
        // A Rider at 50.00 plus a lunch box at 30.00 makes an order of 80.00.
        EventPickActivity pick = pick(event(1));
        plus(pick, "Rider");
        plus(pick, "Lunch box");
        ConfirmOrderActivity confirm = confirm(pick);
        contact(confirm, phone, null);
        return (ChoosePaymentActivity) AppRun.open(AppRun.nextStarted(5000));
    }

    /** Taps a payment channel and hands the payment screen's answer back, as the system would. */
    static void pay(ChoosePaymentActivity choose, int channel) throws Exception {
        choose.findViewById(channel).performClick();
        Intent payment = AppRun.nextStarted(10000);
        // Builds and runs the activity named by the started intent's component, with that intent,
        // so that it sets its own result. Its result code and data are then delivered to the
        // choose screen through its shadow.
        Activity sdk = Robolectric.buildActivity(Class.forName(payment.getComponent().getClassName()).asSubclass(Activity.class), payment).setup().get();
        shadowOf(choose).receiveResult(payment, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        // Lets the choose screen handle the result, including any toast and finish.
        AppRun.runUntil(1000, () -> false);
    }

    static List<Order> orders() throws IOException {
        // Lists up to 100 orders from offset 0, with null as the third argument.
        return ApiClient.createService().getOrders("0", "100", null).execute().body();
    }

    @Test
    public void anEventOfTheDrawersListShowsItsIntroHostsAndQuestionsAndIsLiked() throws Exception {
        MainActivity main = MainScreenTest.openMain("13800000002", "bob12345");
        // Opens the drawer's events list through the row at index 2.
        MainScreenTest.tapRow(main, 2);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(main).contains("Century Ride"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        EventDetailActivity detail = (EventDetailActivity) AppRun.open(AppRun.nextStarted(1000));
        // Waits until the pager shows both a question and a host, so every tab's content has
        // loaded.
        AppRun.runUntil(10000, () -> MainScreenTest.texts(detail.findViewById(R.id.viewPager)).containsAll(
                java.util.Arrays.asList("Is there a slower group?", "Powder Crew")));
        List<String> shown = MainScreenTest.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Century Ride", "地址：River Bridge, Chaoyang",
                "Start 7:00 at the bridge.", "Riverside Cyclists", "Powder Crew", "Is there a slower group?", "Yes, a 25 km/h group.")));
        assertTrue(shown.contains("Riverside Cyclists\nCentury Ride\n39.92, 116.46"));     // the map stand-in
        // Switches to the second tab before the screenshot.
        detail.findViewById(R.id.textTab2).performClick();
        AppRun.runUntil(1000, () -> false);
        AppRun.screenshot(detail, "event-detail");
        detail.findViewById(R.id.imageLike).performClick();
        // Polls until the server reports the event as liked.
        AppRun.runUntil(5000, () -> {
            try {
                return ApiClient.createService().getEvent("1").execute().body().isLike();
            } catch (IOException e) {
                return false;
            }
        });
        assertTrue(ApiClient.createService().getEvent("1").execute().body().isLike());
    }

    @Test
    public void anAskedQuestionIsStoredWithTheEvent() throws Exception {
        MainScreenTest.login("13800000003", "carol123");
        EventDetailActivity detail = event(1);
        // Picks the last EventQaFragment among the detail's fragments. If there is none, qa stays
        // null and the next line throws.
        EventQaFragment qa = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof EventQaFragment) qa = (EventQaFragment) f;
        }
        ListView list = qa.getView().findViewById(R.id.qaList);
        // The ask container of the list's first row opens the input dialog read below.
        list.getChildAt(0).findViewById(R.id.askContainer).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Where do we park?");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.runUntil(5000, () -> "提问成功".equals(ShadowToast.getTextOfLatestToast()));
        boolean stored = false;
        // Scans every returned question, so a match anywhere in the first 50 counts.
        for (QA q : ApiClient.createService().getQAs("1", "0", "50").execute().body()) stored |= q.getQuestion().equals("Where do we park?");
        assertTrue(stored);
    }

    @Test
    public void pickingNothingAsksForAnOption() throws Exception {
        MainScreenTest.login("13800000004", "dave1234");
        EventPickActivity pick = pick(event(1));
        // Clears earlier toasts so that only one raised by the tap below can satisfy the check.
        ShadowToast.reset();
        pick.findViewById(R.id.buttonConfirm).performClick();
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        // A null from nextStarted means the pick screen started nothing.
        assertNull(AppRun.nextStarted(100));
    }

    @Test
    public void twoPickedOptionsMakeTheOrderToConfirm() throws Exception {
        MainScreenTest.login("13800000004", "dave1234");
        EventPickActivity pick = pick(event(1));
        plus(pick, "Rider with jersey");
        plus(pick, "Rider");                 // one ticket only: this one replaces the jersey ticket
        plus(pick, "Lunch box");
        plus(pick, "Lunch box");
        RecyclerView stages = pick.findViewById(R.id.recyclerView);
        stages.getAdapter().notifyItemChanged(0);    // a rebound row shows its groups once
        AppRun.runUntil(300, () -> false);
        ViewGroup groups = stages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.optionContainer);
        // The jersey ticket was replaced, so exactly two groups remain: the Rider ticket and the
        // lunch box.
        assertEquals(2, groups.getChildCount());
        ConfirmOrderActivity confirm = confirm(pick);
        List<String> shown = AppRun.visibleTexts(confirm);
        // One Rider at 50.00 and two lunch boxes at 30.00 each make 50 + 60 = 110.00 in the amount
        // line.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Rider", "×1", "Lunch box", "×2", "需支付¥110.00报名费")));
        AppRun.screenshot(confirm, "order-confirm");
    }

    @Test
    public void aWrongSmsCodeStopsTheOrder() throws Exception {
        MainScreenTest.login("13800000004", "dave1234");
        EventPickActivity pick = pick(event(1));
        plus(pick, "Rider");
        ConfirmOrderActivity confirm = confirm(pick);
        // "000000" differs from the code the server sent, so the order must stop.
        contact(confirm, "13900000004", "000000");
        AppRun.runUntil(5000, () -> "输入的验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("输入的验证码有误", ShadowToast.getTextOfLatestToast());
        // No payment screen may start after the wrong code.
        assertNull(AppRun.nextStarted(500));
    }

    @Test
    public void aPaymentTheUserLeavesKeepsTheOrderUnpaid() throws Exception {
        MainScreenTest.login("13800000002", "bob12345");
        int before = orders().size();
        ChoosePaymentActivity choose = payment("13900000002");
        // The amount shown is 50.00 + 30.00 = 80.00.
        assertTrue(AppRun.visibleTexts(choose).contains("80.00"));
        pay(choose, R.id.imageAlipay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isFinishing());
        List<Order> orders = orders();
        assertEquals(before + 1, orders.size());
        // The first order in the list is taken as the new one, and it must still be CREATED.
        assertEquals("CREATED", orders.get(0).getState());
        // The total is kept as 100 times the shown amount, so 80.00 becomes 8000.
        assertEquals(8000, orders.get(0).getTotalPrice());
    }

    @Test
    public void aPaymentTheStandInIsToldToMakeMarksTheOrderPaid() throws Exception {
        MainScreenTest.login("13800000001", "alice123");
        ChoosePaymentActivity choose = payment("13900000001");
        // The answer is set after the payment screen is open and before the channel is tapped, so
        // it applies to this payment.
        Pingpp.answerNextPaymentInTest("success");
        pay(choose, R.id.imageWechatPay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Polls until the server marks the newest order PAYED.
        AppRun.runUntil(5000, () -> {
            try {
                return "PAYED".equals(orders().get(0).getState());
            } catch (IOException e) {
                return false;
            }
        });
        assertEquals("PAYED", orders().get(0).getState());
        MaterialDialog ticket = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The ticket dialog's title can be set after it shows, so this waits for it. Its textView
        // must then hold the order's id.
        AppRun.runUntil(5000, () -> "入场券".equals(ticket.getTitleView().getText().toString()));
        assertEquals(orders().get(0).getOrderId(), MainScreenTest.text(ticket.getCustomView(), R.id.textView));
    }

    @Test
    public void theNewEventPageShowsTheEventAndSignsUp() throws Exception {
        MainScreenTest.login("13800000003", "carol123");
        // Opens the newer event page for event 2.
        Activity page = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EventDetailNeoActivity.class).putExtra("eventId", 2));
        List<String> expected = java.util.Arrays.asList("Snow Peak Weekend", "Summit Seekers",
                "地址：Trailhead, Siguniang", "Two days, one summit, one camp.", "1人已报名", "Meet Friday night in Chengdu.", "Tents provided.");
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(page).containsAll(expected));
        List<String> shown = AppRun.visibleTexts(page);
        assertTrue(shown.toString(), shown.containsAll(expected));
        AppRun.screenshot(page, "event-page");
        // Sign-up must start the pick screen carrying the event's id and name as extras.
        page.findViewById(R.id.eventSignUp).performClick();
        Intent pick = AppRun.nextStarted(1000);
        assertEquals(EventPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getIntExtra("eventId", 0));
        assertEquals("Snow Peak Weekend", pick.getStringExtra("eventName"));
    }

    /** An unpaid order of a Rider ticket for Century Ride, made through the service as the confirmation screen makes it. */
    static String newOrder(String name) throws IOException {
        // The body names event 1 and one item with itemId 1 and itemCount 1, all sent as JSON
        // strings.
        String json = "{\"eventId\":\"1\",\"consumerName\":\"" + name + "\",\"items\":[{\"itemId\":\"1\",\"itemCount\":\"1\"}]}";
        // Returns the id of the created order. A null body would throw here.
        return ApiClient.createService().createOrder(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json)).execute().body().getOrderId();
    }

    static OrderDetailsActivity orderDetails(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", orderId);
        OrderDetailsActivity details = (OrderDetailsActivity) AppRun.open(intent);
        // Waits until the status text is filled in, which shows the order has loaded.
        AppRun.runUntil(10000, () -> !MainScreenTest.text(details.getWindow().getDecorView(), R.id.order_status).isEmpty());
        return details;
    }

    @Test
    public void anOrderOfMyEventsIsCancelledThenDeleted() throws Exception {
        MainActivity main = MainScreenTest.openMain("13800000004", "dave1234");
        // The order is created before the personal screen opens, so its count includes it.
        String orderId = newOrder("Dave");
        ListView menu = main.findViewById(R.id.navListView);
        // The menu's first entry is built from the adapter and clicked directly.
        menu.getAdapter().getView(0, null, menu).performClick();
        Activity personal = AppRun.open(AppRun.nextStarted(1000));
        // "0?" matches an empty text or a lone "0", so the wait ends once another count such as
        // "3" shows.
        AppRun.runUntil(10000, () -> !MainScreenTest.text(personal.getWindow().getDecorView(), R.id.textEventCount).matches("0?"));
        // The count on screen must equal the number of orders the service lists.
        assertEquals("" + orders().size(), MainScreenTest.text(personal.getWindow().getDecorView(), R.id.textEventCount));
        personal.findViewById(R.id.eventsContainer).performClick();
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(personal).contains("订单已创建"));
        List<String> shown = AppRun.visibleTexts(personal);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Century Ride", "Riverside Cyclists", "Rider", "合计：50.00元")));
        AppRun.runUntil(1000, () -> false);
        AppRun.screenshot(personal, "my-events");

        OrderDetailsActivity details = orderDetails(orderId);
        shown = AppRun.visibleTexts(details);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("待支付", "Century Ride", "Riverside Cyclists", "Rider", "×1", "取消订单", "去支付")));
        // An unpaid order hides its delete icon.
        assertEquals(View.GONE, details.findViewById(R.id.delete_icon).getVisibility());
        AppRun.screenshot(details, "order-details");
        details.findViewById(R.id.cancel_text).performClick();
        AppRun.runUntil(5000, details::isFinishing);
        // Cancelling finishes the screen with result code 401.
        assertEquals(401, shadowOf(details).getResultCode());

        OrderDetailsActivity cancelled = orderDetails(orderId);
        assertEquals("已取消", MainScreenTest.text(cancelled.getWindow().getDecorView(), R.id.order_status));
        // A cancelled order hides the cancel action, while the delete icon becomes usable.
        assertEquals(View.INVISIBLE, cancelled.findViewById(R.id.cancel_text).getVisibility());
        cancelled.findViewById(R.id.delete_icon).performClick();
        AppRun.runUntil(5000, cancelled::isFinishing);
        // After deletion, the order's id is no longer listed.
        for (Order order : orders()) assertTrue(!order.getOrderId().equals(orderId));
    }

    @Test
    public void aBannerListsItsEventsAndOpensThem() throws Exception {
        MainScreenTest.login("13800000002", "bob12345");
        Activity topics = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EventTopicListActivity.class));
        RecyclerView banners = topics.findViewById(R.id.topics);
        // Waits until both seeded banners have loaded, then settles so that their rows exist.
        AppRun.runUntil(10000, () -> banners.getAdapter().getItemCount() == 2);
        AppRun.runUntil(300, () -> false);
        banners.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent list = AppRun.nextStarted(1000);
        // The banner's text travels to the list screen as the bannerInfo extra.
        assertEquals("Rides this season", list.getStringExtra("bannerInfo"));
        Activity events = AppRun.open(list);
        AppRun.runUntil(10000, () -> AppRun.visibleTexts(events).contains("Season Opener"));
        List<String> shown = AppRun.visibleTexts(events);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Rides this season", "Century Ride", "Road", "100 km", "地点：River Bridge, Chaoyang", "已结束")));
        AppRun.screenshot(events, "event-banner-list");
        RecyclerView rows = events.findViewById(R.id.event__list);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = AppRun.nextStarted(1000);
        assertEquals(EventDetailNeoActivity.class.getName(), page.getComponent().getClassName());
        // The first event row opens the newer event page for event 1.
        assertEquals(1, page.getIntExtra("eventId", 0));

        // a banner of one event opens that event at once
        banners.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Opening the list that banner 1 started makes that list start the event page itself, and
        // the next line collects that page.
        AppRun.open(AppRun.nextStarted(1000));
        Intent only = AppRun.nextStarted(10000);
        assertEquals(EventDetailNeoActivity.class.getName(), only.getComponent().getClassName());
        assertEquals(2, only.getIntExtra("eventId", 0));
    }

    @Test
    public void aHelpQuestionShowsItsAnswerAndTakesANewQuestion() throws Exception {
        MainScreenTest.login("13800000001", "alice123");
        // A help entry is built in the test: a TEXT part holding HTML and an IMAGE part holding a
        // URL on the test server.
        TeachQA qa = new TeachQA();
        qa.setQuestion("How do I get my ticket?");
        ArrayList<Content> answer = new ArrayList<>();
        Content text = new Content();
        text.setType("TEXT");
        text.setContent("<p>Pay the order, then open it.</p>");
        Content picture = new Content();
        picture.setType("IMAGE");
        picture.setContent(AppRun.server().baseUrl() + "/images/help-ticket.png");
        answer.add(text);
        answer.add(picture);
        qa.setAnswer(answer);
        Activity help = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), QADetailActivity.class).putExtra("qa", qa));
        assertEquals("How do I get my ticket?", MainScreenTest.text(help.getWindow().getDecorView(), R.id.question));
        ViewGroup answers = help.findViewById(R.id.answer_container);
        // The answer parts are shown in order, the TEXT part in a WebView and the IMAGE part in an
        // ImageView.
        assertTrue(answers.getChildAt(0) instanceof android.webkit.WebView && answers.getChildAt(1) instanceof android.widget.ImageView);

        help.findViewById(R.id.consulting_btn).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Can I change my ticket?");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.runUntil(5000, () -> "提问成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        help.findViewById(R.id.phone_icon).performClick();
        Intent dial = AppRun.nextStarted(5000);
        // The phone icon starts a dial intent for a fixed number.
        assertEquals("tel:400-555-0100", dial.getData().toString());
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetailsAndThenShowsItsTicket() throws Exception {
        MainScreenTest.login("13800000003", "carol123");
        String orderId = newOrder("Carol");
        OrderDetailsActivity details = orderDetails(orderId);
        // The pay button starts the choose screen, which is then opened from the started intent.
        details.findViewById(R.id.pay_button).performClick();
        Intent choose = AppRun.nextStarted(1000);
        ChoosePaymentActivity payment = (ChoosePaymentActivity) AppRun.open(choose);
        // The single Rider ticket costs 50.00.
        assertTrue(AppRun.visibleTexts(payment).contains("50.00"));
        Pingpp.answerNextPaymentInTest("success");
        pay(payment, R.id.imageAlipay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The payment screen's result is passed to the details screen by hand, after the ticket
        // dialog was closed with its negative button.
        shadowOf(details).receiveResult(choose, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        View page = details.getWindow().getDecorView();
        AppRun.runUntil(5000, () -> "待消费".equals(MainScreenTest.text(page, R.id.order_status)));
        assertEquals("待消费", MainScreenTest.text(page, R.id.order_status));
        // A paid order shows its QR area and its id.
        assertEquals(View.VISIBLE, details.findViewById(R.id.qr_layout).getVisibility());
        assertEquals(orderId, MainScreenTest.text(page, R.id.order_id_view));
        // Exactly one listed order has this id and the state PAYED.
        assertEquals(1, orders().stream().filter(o -> o.getOrderId().equals(orderId) && o.getState().equals("PAYED")).count());
    }
}
