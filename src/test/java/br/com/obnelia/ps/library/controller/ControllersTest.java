/*
 * Drives FlowController, RestClient and CardBrandUpdaterController against a local
 * StubPaymentService under Robolectric. Each test starts its service on a free port and points
 * RestClient.URL_PROPERTY at it, so every call, whatever the environment, goes there; tearDown
 * stops the services and clears the property. The static PagSeguro.listener is replaced per test
 * and records each outcome as text in outcomes. AsyncTask results are delivered on the paused main
 * looper, so await must idle it before any callback or listener runs.
 */
package br.com.obnelia.ps.library.controller;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import br.com.obnelia.ps.library.PagSeguro;
import br.com.obnelia.ps.library.PagSeguroRequest;
import br.com.obnelia.ps.library.PagSeguroResponse;
import br.com.obnelia.ps.library.api.RestClient;
import br.com.obnelia.ps.library.config.Checkout;
import br.com.obnelia.ps.library.config.vo.StepInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import paymentstub.StubPaymentService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControllersTest {

    /**
     * Every service a test starts, kept so tearDown can stop all of them, including the two made
     * by the CVV loop.
     */
    private final List<StubPaymentService> services = new ArrayList<StubPaymentService>();
    /**
     * One "success <code>" or "failure <message>" entry per listener call, in the order they
     * arrive.
     */
    private final List<String> outcomes = new ArrayList<String>();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The listener is a static field shared by the library, so each test sets its own before
        // any payment.
        PagSeguro.listener = new PagSeguro.PagSeguroListener() {
            @Override
            public void onSuccess(PagSeguroResponse report, android.content.Context context) {
                outcomes.add("success " + report.getCode());
            }

            @Override
            public void onFailure(PagSeguroResponse report, android.content.Context context) {
                outcomes.add("failure " + report.getMessage());
            }
        };
    }

    @After
    public void tearDown() {
        for (StubPaymentService service : services) {
            service.stop();
        }
        // Clearing the property keeps a later test from calling a server that has been stopped.
        System.clearProperty(RestClient.URL_PROPERTY);
    }

    private StubPaymentService service(boolean requireCvv) throws Exception {
        // Port 0 lets the system pick a free port; getUrl then reports the port actually bound.
        StubPaymentService service = new StubPaymentService(0, requireCvv);
        services.add(service);
        System.setProperty(RestClient.URL_PROPERTY, service.getUrl());
        return service;
    }

    private BusinessContext businessContext(PagSeguro.Environment environment) {
        PagSeguroRequest request = new PagSeguroRequest();
        request.setEnvironment(environment);
        request.setAmount(new BigDecimal("10.50"));
        BusinessContext businessContext = new BusinessContext();
        businessContext.setRequest(request);
        return businessContext;
    }

    /**
     * Idles the main looper so pending onPostExecute callbacks run, sleeps 20 ms and repeats until
     * the condition holds or the time is up, then idles once more. It never fails on its own; the
     * assertions after it show a timeout.
     */
    private static void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays as the app does, from a screen on the back stack, and gives the outcome. */
    private String pay(PagSeguro.Environment environment, String cardNumber) throws Exception {
        BusinessContext businessContext = businessContext(environment);
        FlowController flowController = new FlowController(businessContext, activity, 1);
        new CardBrandUpdaterController(activity, flowController.getRestClient());
        FragmentManager fragments = activity.getSupportFragmentManager();
        // A fragment on the back stack stands for the payment screen; the assertion after payment
        // expects the flow to have popped it.
        fragments.beginTransaction().add(new Fragment(), "payment").addToBackStack(null).commit();
        fragments.executePendingTransactions();
        flowController.start();
        // Payment sends the DF session token, so it waits for that token before paying.
        await(() -> businessContext.getDfSessionToken() != null, 5000);
        flowController.pay(cardNumber, "FULANO DE TAL", "12", "30", "123");
        await(() -> !outcomes.isEmpty(), 10000);
        assertEquals(0, fragments.getBackStackEntryCount());
        // Exactly one outcome per payment; a second listener call would leave an entry behind.
        assertEquals(1, outcomes.size());
        return outcomes.remove(0);
    }

    @Test
    public void paymentIsApproved() throws Exception {
        service(true);
        // The local service's approval code is a UUID without dashes in upper case, which is 32
        // hex digits.
        assertTrue(pay(PagSeguro.Environment.SANDBOX, "4111111111111111").matches("success [0-9A-F]{32}"));
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        service(true);
        // 4111111111111112 fails the Luhn check: 4111111111111111 sums to 30, and raising the last
        // digit adds 1, giving 31.
        assertEquals("failure Número do cartão inválido", pay(PagSeguro.Environment.SANDBOX, "4111111111111112"));
        // With the server stopped, init's key fetch returns null and is reported as a failure; pay
        // then has no public key, the encryption throws and PaymentResponseVO.ERROR is reported,
        // so two failures arrive, both expected to carry a null message.
        services.get(0).stop();
        FlowController flowController = new FlowController(businessContext(PagSeguro.Environment.SANDBOX), activity, 1);
        flowController.start();
        flowController.pay("4111111111111111", "FULANO DE TAL", "12", "30", "123");
        await(() -> outcomes.size() == 2, 5000);
        assertEquals(Arrays.asList("failure null", "failure null"), outcomes);
    }

    @Test
    public void mockEnvironmentsForceTheOutcome() throws Exception {
        service(true);
        // MOCK_ERROR fails a card the service would approve, and MOCK_SUCCESS approves one it
        // would decline, with a null code, so the outcome does not depend on the service's answer.
        assertTrue(pay(PagSeguro.Environment.MOCK_ERROR, "4111111111111111").startsWith("failure "));
        assertEquals("success null", pay(PagSeguro.Environment.MOCK_SUCCESS, "4111111111111112"));
    }

    @Test
    public void dfSessionDropsTheCvvStepOnlyWhenNotRequired() throws Exception {
        // Each pass starts a fresh service and repoints the property at it, checking that the
        // session's CVV flag reaches the Checkout registered as a BusinessContext listener.
        for (boolean requireCvv : new boolean[] {true, false}) {
            service(requireCvv);
            BusinessContext businessContext = businessContext(PagSeguro.Environment.SANDBOX);
            Checkout checkout = new Checkout();
            businessContext.addListener(checkout);
            brandController(businessContext);
            await(() -> businessContext.getDfSessionToken() != null, 5000);
            assertEquals(requireCvv, checkout.getStepByInfo(StepInfo.CVV) != null);
        }
    }

    /** Made as the app makes it, on the RestClient of a FlowController; it starts a DF session. */
    private CardBrandUpdaterController brandController(BusinessContext businessContext) {
        // The FlowController is built only for its RestClient, which the controller needs for
        // brand lookups.
        return new CardBrandUpdaterController(activity, new FlowController(businessContext, activity, 1).getRestClient());
    }

    private EditText registeredField(CardBrandUpdaterController controller) {
        EditText field = new EditText(activity);
        field.setId(7);
        controller.register(field);
        return field;
    }

    @Test
    public void cardNumberShowsItsBrand() throws Exception {
        StubPaymentService service = service(true);
        CardBrandUpdaterController controller = brandController(businessContext(PagSeguro.Environment.SANDBOX));
        EditText field = registeredField(controller);
        // Five digits are too few for a brand lookup, since RestClient.cardBrand needs six, so
        // only the full number makes one.
        field.setText("41111");
        field.setText("4111111111111111");
        await(() -> field.getCompoundDrawables()[2] != null, 5000);
        assertEquals("visa", controller.getBrandChosen(field));
        // The brand icon is drawn at the right with bounds 32 pixels wide.
        assertEquals(32, field.getCompoundDrawables()[2].getBounds().width());

        // Going back under six digits removes the icon at once, without waiting.
        field.setText("411");
        assertNull(field.getCompoundDrawables()[2]);
        controller.unregister(field);
        field.setText("5555555555554444");
        // The condition never holds, so this just runs the looper for 300 ms to let any late
        // lookup finish.
        await(() -> false, 300);
        // One lookup in all shows that neither the five-digit text nor the edit after unregister
        // reached the service.
        assertEquals(1, service.brandLookups.get());
        assertEquals("", controller.getBrandChosen(field));
    }

    @Test
    public void unknownBinIsAskedOnceMoreAndShowsNoIcon() throws Exception {
        StubPaymentService service = service(true);
        CardBrandUpdaterController controller = brandController(businessContext(PagSeguro.Environment.SANDBOX));
        EditText field = registeredField(controller);
        // 999999 matches no brand, so the service answers without a bin; the test expects exactly
        // one retry, no icon and an empty brand.
        field.setText("9999990000000000");
        await(() -> service.brandLookups.get() >= 2, 5000);
        await(() -> false, 300);
        assertEquals(2, service.brandLookups.get());
        assertNull(field.getCompoundDrawables()[2]);
        assertEquals("", controller.getBrandChosen(field));

        // A known card typed afterwards must still get its brand, so the failed lookup leaves the
        // field usable.
        field.setText("5555555555554444");
        await(() -> field.getCompoundDrawables()[2] != null, 5000);
        assertEquals("mastercard", controller.getBrandChosen(field));
    }
}
