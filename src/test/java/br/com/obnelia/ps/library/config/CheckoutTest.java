/*
 * Walks Checkout's default step list and checks how filterSteps removes the steps a
 * PagSeguroRequest already answers.
 */
package br.com.obnelia.ps.library.config;

import android.text.InputType;

import br.com.obnelia.ps.library.PagSeguroRequest;
import br.com.obnelia.ps.library.config.vo.StepInfo;
import br.com.obnelia.ps.library.config.vo.StepType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void walksTheDefaultSteps() {
        Checkout checkout = new Checkout();
        checkout.start();
        assertEquals(StepInfo.EMAIL, checkout.getCurrentStep().getInfo());
        assertFalse(checkout.hasPreviousStep());
        // previous() on the first step stays at 0 instead of going negative.
        checkout.previous();
        assertEquals(0, checkout.getStep());

        // From EMAIL at index 0, three calls reach index 3, the card number step.
        for (int i = 0; i < 3; i++) {
            checkout.next();
        }
        assertEquals("Número do cartão", checkout.getCurrentStep().getLabel());
        assertEquals(StepType.NUMERIC, checkout.getCurrentStep().getType());
        assertEquals(19, checkout.getCurrentStep().getMax());
        assertEquals("0123456789", checkout.getCurrentStep().getType().getKeys());
        // The numeric type uses the phone keyboard, not TYPE_CLASS_NUMBER.
        assertEquals(InputType.TYPE_CLASS_PHONE, checkout.getCurrentStep().getType().getInputType());

        // The default list has seven steps, EMAIL through CVV, so index 3 plus five calls would be
        // 8; next() must stop at the last index, 6, which is CVV.
        for (int i = 0; i < 5; i++) {
            checkout.next();
        }
        assertEquals(StepInfo.CVV, checkout.getCurrentStep().getInfo());
        assertFalse(checkout.hasNextStep());
        checkout.previous();
        assertEquals(StepInfo.NAME, checkout.getCurrentStep().getInfo());
        assertTrue(checkout.hasPreviousStep());
        assertEquals(StepType.EXPIRATION, checkout.getStepByInfo(StepInfo.EXPIRATION).getType());
        // ADDRESS is not among the default steps, so getStepByInfo gives null for it.
        assertNull(checkout.getStepByInfo(StepInfo.ADDRESS));

        // A JSON step list given to the constructor is used in place of the default list.
        Checkout custom = new Checkout("[{\"label\": \"Endereço\", \"type\": \"ALPHANUMERIC\", \"info\": \"ADDRESS\"}]");
        assertEquals(StepType.ALPHANUMERIC, custom.getStepByInfo(StepInfo.ADDRESS).getType());
    }

    @Test
    public void filterDropsTheStepsTheRequestAnswers() {
        Checkout checkout = new Checkout();
        PagSeguroRequest request = new PagSeguroRequest();
        // A whitespace-only CPF counts as not given, so all seven steps stay.
        request.setBuyerCPF(" ");
        checkout.filterSteps(request);
        assertEquals(7, checkout.getSteps().size());

        request.setBuyerCPF("12345678909");
        checkout.filterSteps(request);
        assertNull(checkout.getStepByInfo(StepInfo.CPF));
        assertEquals(6, checkout.getSteps().size());

        request.setBuyerCellphoneNumber("11987654321");
        checkout.filterSteps(request);
        // start() after filtering moves back to index 0, which is still EMAIL with five steps
        // left.
        checkout.start();
        assertEquals(StepInfo.EMAIL, checkout.getCurrentStep().getInfo());
        assertEquals(5, checkout.getSteps().size());

        request.setBuyerEmail("buyer@example.com");
        // No start() this time: the index stays 0, which now points at CARD, the first of the four
        // remaining steps.
        checkout.filterSteps(request);
        assertEquals(StepInfo.CARD, checkout.getCurrentStep().getInfo());
        assertEquals(4, checkout.getSteps().size());
    }
}
