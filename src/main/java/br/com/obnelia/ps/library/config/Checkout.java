/*
 * Holds the ordered list of input steps for a card checkout form, along with the index of the step
 * now shown. The steps are parsed from a JSON array with Gson, or from a built-in default of seven
 * steps: e-mail, CPF, cellphone, card number, expiration, cardholder name and security code.
 * start, next and previous move the index but keep it inside the list. filterSteps drops steps
 * whose data the request already carries. As a BusinessContext listener, the class also drops the
 * security-code step when the fraud session says CVV is not needed.
 */
package br.com.obnelia.ps.library.config;

import android.util.Log;

import br.com.obnelia.ps.library.PagSeguroRequest;
import br.com.obnelia.ps.library.api.vo.DFSessionVO;
import br.com.obnelia.ps.library.config.vo.StepInfo;
import br.com.obnelia.ps.library.config.vo.StepVO;
import br.com.obnelia.ps.library.controller.BusinessContext;
import br.com.obnelia.ps.library.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Checkout implements Serializable, BusinessContext.BusinessContextListener {

    /**
     * Default step list used by the no-argument constructor. The first three entries are marked
     * ifNotInformed, which filterSteps can remove; the card entries have no display key.
     */
    private static final transient String DEFAULT_FIELDS = "[{\n" +
                                                           "\t\"label\": \"E-mail\",\n" +
                                                           "\t\"display\": \"ifNotInformed\",\n" +
                                                           "\t\"type\" : \"EMAIL\",\n" +
                                                           "\t\"min\": 6,\n" +
                                                           "\t\"max\": 80,\n" +
                                                           "\t\"info\" : \"EMAIL\"\n" +
                                                           "},\n" +
                                                           "{\n" +
                                                           "\t\"label\": \"CPF\",\n" +
                                                           "\t\"display\": \"ifNotInformed\",\n" +
                                                           "\t\"type\" : \"NUMERIC\",\n" +
                                                           "\t\"min\": 11,\n" +
                                                           "\t\"max\": 11,\n" +
                                                           "\t\"info\" : \"CPF\"\n" +
                                                           "},\n" +
                                                           "{\n" +
                                                           "\t\"label\": \"Telefone Celular\",\n" +
                                                           "\t\"display\": \"ifNotInformed\",\n" +
                                                           "\t\"type\" : \"NUMERIC\",\n" +
                                                           "\t\"min\": 10,\n" +
                                                           "\t\"max\": 11,\n" +
                                                           "\t\"info\" : \"PHONENUMBER\"\n" +
                                                           "},\n" +
                                                           "{\n" +
                                                           "\t\"label\": \"Número do cartão\",\n" +
                                                           "\t\"type\" : \"NUMERIC\",\n" +
                                                           "\t\"min\": 13,\n" +
                                                           "\t\"max\": 19,\n" +
                                                           "\t\"info\" : \"CARD\"\n" +
                                                           "},\n" +
                                                           "{\n" +
                                                           "\t\"label\": \"Data de expiração\",\n" +
                                                           "\t\"type\" : \"EXPIRATION\",\n" +
                                                           "\t\"info\" : \"EXPIRATION\"\n" +
                                                           "},\n" +
                                                           "{\n" +
                                                           "\t\"label\": \"Nome como aparece no cartão\",\n" +
                                                           "\t\"type\" : \"ALPHA\",\n" +
                                                           "\t\"min\": 3,\n" +
                                                           "\t\"max\": 26,\n" +
                                                           "\t\"info\" : \"NAME\"\n" +
                                                           "},\n" +
                                                           "{\n" +
                                                           "\t\"label\": \"Código de segurança\",\n" +
                                                           "\t\"type\" : \"NUMERIC\",\n" +
                                                           "\t\"min\": 3,\n" +
                                                           "\t\"max\": 4,\n" +
                                                           "\t\"info\" : \"CVV\"\n" +
                                                           "}]";

    /**
     * Ordered steps of the form. The list is replaced, not edited, by filterSteps,
     * onStartDFSessionToken and setSteps.
     */
    private transient List<StepVO> steps;
    /**
     * Index into steps of the step now shown. It starts at 0 and is only changed by setStep,
     * start, next and previous.
     */
    private int step;

    public Checkout() {
        this(DEFAULT_FIELDS);
    }

    public Checkout(final String configStringJSON) {
        this.steps = new ArrayList<StepVO>();
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic type ArrayList<StepVO>, so Gson builds StepVO
        // objects and not maps.
        this.steps = gson.fromJson(configStringJSON,
                                   new TypeToken<ArrayList<StepVO>>() {
        }.getType());
    }

    public List<StepVO> getSteps() {
        return steps;
    }

    public void setSteps(List<StepVO> steps) {
        this.steps = steps;
    }

    public void setStep(int currentStep) {
        this.step = currentStep;
    }

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("CheckoutConfig{");
        sb.append("steps=").append(steps);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Scans in list order and returns the first step whose info is the given value, compared with
     * ==. Returns null when no step matches.
     */
    public StepVO getStepByInfo(StepInfo info) {
        for (StepVO vo : steps) {
            if (vo.getInfo() == info) {
                return vo;
            }
        }
        return null;
    }

    /**
     * Needs 0 <= step < steps.size(). An empty list or an index past the end makes List.get throw
     * IndexOutOfBoundsException.
     */
    public StepVO getCurrentStep() {
        return this.steps.get(this.step);
    }

    public boolean hasNextStep() {
        Log.d("CHECKOUT",
              "hasNextStep() current: " + step + " steps: " + (steps.size()));
        // With the seven default steps at index 6, 6 + 1 < 7 is false, so the last step reports no
        // next step.
        return step + 1 < steps.size();
    }

    public boolean hasPreviousStep() {
        Log.d("CHECKOUT",
              "hasPreviousStep() current: " + step + " steps: " +
              (steps.size()));
        return step > 0;
    }

    public void start() {
        this.step = 0;
    }

    /**
     * Does nothing at the last step. For example, at index 6 of 7 the index stays 6, so repeated
     * calls never run past the end.
     */
    public void next() {
        if (hasNextStep()) {
            this.step++;
        }
        Log.d("CHECKOUT", "next() current:" + this.step);
    }

    /**
     * Stops at index 0, so the index never goes negative.
     */
    public void previous() {
        if (hasPreviousStep()) {
            step--;
        }
    }

    /**
     * Removes steps whose data the request already carries. CPF goes when the buyer CPF is set,
     * ADDRESS when the address is set, EMAIL when the email is set and PHONENUMBER when the
     * cellphone number is set. A null request keeps every step, and null entries are kept too.
     */
    public void filterSteps(PagSeguroRequest request) {
        List<StepVO> filtered = new ArrayList<StepVO>();
        for (StepVO step : steps) {
            if ((request == null || step == null ||
                 step.getInfo() != StepInfo.EMAIL ||
                 !StringUtils.isNotBlank(request.getBuyerEmail())) &&
                (request == null || step == null ||
                 step.getInfo() != StepInfo.PHONENUMBER ||
                 !StringUtils.isNotBlank(request.getBuyerCellphoneNumber())) &&
                (request == null || step == null ||
                 step.getInfo() != StepInfo.CPF ||
                 !StringUtils.isNotBlank(request.getBuyerCPF())) &&
                (request == null || step == null ||
                 step.getInfo() != StepInfo.ADDRESS ||
                 !StringUtils.isNotBlank(request.getBuyerAddress()))) {
                filtered.add(step);
            }
        }
        // The current index is left unchanged, so after this call it points to a position in the
        // shorter list.
        this.steps = filtered;
    }

    /**
     * Called with the fraud session token, either when it is set on the BusinessContext or at once
     * on registration if one already exists.
     */
    @Override
    public void onStartDFSessionToken(DFSessionVO dfSessionVO) {
        // A null session, or one that requires CVV, leaves the list as is. Otherwise every CVV
        // step is removed, and null entries are kept.
        if (dfSessionVO != null && !dfSessionVO.isRequiredCVV()) {
            List<StepVO> filtered = new ArrayList<StepVO>();
            for (StepVO step : steps) {
                if (step == null || step.getInfo() != StepInfo.CVV) {
                    filtered.add(step);
                }
            }
            this.steps = filtered;
        }
    }
}
