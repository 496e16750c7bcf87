/*
 * Watches card-number EditText fields and shows a card brand icon at the right side of each one.
 * Each registered field gets an EditTextController, kept in a map by view id, which attaches a
 * TextWatcher. When the text holds six or more characters and its first six differ from the last
 * seen, the controller looks up the brand on a background AsyncTask through RestClient. It then
 * stores the result and sets or clears the icon. Fewer than six characters clear the icon straight
 * away.
 */
package br.com.obnelia.ps.library.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import br.com.obnelia.ps.library.api.RestClient;
import br.com.obnelia.ps.library.api.vo.CardBrandResponseVO;
import br.com.obnelia.ps.library.util.PagSegUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Manage registered fields and update them with icons representing the card brand.
 * 
 */
public class CardBrandUpdaterController {

    /**
     * Requester of the card brand
     */
    private RestClient restClient;

    /**
     * Used only to load the brand icon drawables.
     */
    private Context context;

    /**
     * One controller per view id. Fields with the same id share one entry, so the second of them
     * is never watched.
     */
    private Map<Integer, EditTextController> registeredFields = new HashMap<Integer, EditTextController>();

    private Object mTask;

    /**
     * <p>
     * Constructor.
     * </p>
     * 
     * @param context
     *            Used to load the card brand icons
     * 
     * @param restClient
     *            Back-end service to resolve the card brand.
     */
    public CardBrandUpdaterController(Context context, RestClient restClient) {
        this.restClient = restClient;
        this.context = context;
        // Starts the fraud session request as soon as the controller is built, before any field is
        // registered.
        restClient.initDFSessionToken();
    }

    /**
     * <p>
     * Register a new field (when the first six digits of its value change, the value is sent to
     * the RestClient object to be resolved, after that a proper card brand logo is shown in the
     * right side of the field)
     * </p>
     * 
     * @param cardNumber
     *            Field to listen to
     */
    public void register(EditText cardNumber) {

        // Registering an id that is already present does nothing, so a field never gets two
        // watchers.
        if (this.registeredFields.get(cardNumber.getId()) == null) {
            EditTextController editTextController = new EditTextController(cardNumber);
            // Starts with an empty brand response, so getBrandChosen has an object to read before
            // any lookup finishes.
            editTextController.setCardBrand(new CardBrandResponseVO());
            this.registeredFields.put(cardNumber.getId(), editTextController);
        }
    }

    public String getBrandChosen(EditText field) {
        String result = "";
        try {
            // Any missing link in the chain (unregistered field, no bin, no brand) throws
            // NullPointerException, which is caught, so the method returns an empty string.
            result = registeredFields.get(field.getId()).getCardBrand().getBin().getBrand()
                                     .getName();
        } catch (NullPointerException e) {
        }

        return result;
    }

    /**
     * <p>
     * Unregister a previously registered field. This method deletes the text watcher from the given
     * field and removes the field controller.
     * </p>
     * 
     * @param cardNumber
     *            Field to be removed
     */
    public void unregister(EditText cardNumber) {
        EditTextController controller = this.registeredFields.get(cardNumber.getId());
        if (controller != null && controller.getEditText() != null) {
            // freeTextWatcher also clears the controller's reference, so the removed watcher is
            // not left behind.
            cardNumber.removeTextChangedListener(controller.freeTextWatcher());
        }
        // Removing an id that is absent is harmless, so unregister can be called twice.
        this.registeredFields.remove(cardNumber.getId());
    }

    /**
     * Per-field state: the last brand response, the watcher and the running lookup task.
     */
    public class EditTextController {
        private CardBrandResponseVO cardBrand;

        private TextWatcher textWatcher;

        private EditText editText;

        private int id;

        private AsyncTask<Void, Void, CardBrandResponseVO> task;

        private EditTextController(EditText editText) {
            this.id = editText.getId();
            this.editText = editText;
            // The watcher is attached when the controller is built, so registering a field starts
            // the lookups.
            this.createTextWatcher();
        }

        private void createTextWatcher() {
            if (this.textWatcher == null) {
                this.textWatcher = new TextWatcher() {

                    private CharSequence lastSix = "";

                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                        // For example, typing "4111" clears the icon and stores "4111". Typing up
                        // to "411111" compares the new six-character prefix with the stored one
                        // and starts a lookup when they differ.
                        if (text.length() >= 6) {
                            if (!lastSix.equals(text.subSequence(0, Math.min(text.length(), 6)))) {
                                checkCardBrand(true);
                            }
                        } else {
                            editText.setCompoundDrawables(null, null, null, null);
                        }
                        lastSix = text.subSequence(0, Math.min(text.length(), 6));
                    }

                    @Override
                    public void afterTextChanged(Editable txt) {
                    }
                };

                this.getEditText().addTextChangedListener(this.textWatcher);
            }
        }

        /**
         * Cancels any lookup still running, so an older response does not overwrite the icon for
         * newer text. The first flag allows one retry when the response has no bin.
         */
        private void checkCardBrand(final boolean first) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }

            this.task = new AsyncTask<Void, Void, CardBrandResponseVO>() {

                @Override
                protected CardBrandResponseVO doInBackground(Void... params) {
                    // Sends the whole current text of the field, not only its first six
                    // characters.
                    return CardBrandUpdaterController.this.restClient.cardBrand(getEditText()
                                                                                    .getText()
                                                                                    .toString());
                }

                @Override
                protected void onPostExecute(CardBrandResponseVO result) {
                    // No brand for this number yet: ask once more, with a new task.
                    if (result != null && result.getBin() == null && first) {
                        checkCardBrand(false);
                    }

                    // A null response keeps the previous brand and icon.
                    if (result != null) {
                        setCardBrand(result);
                    }
                }
            };
            this.task.execute();
        }

        public int getId() {
            return id;
        }

        public EditText getEditText() {
            return editText;
        }

        public TextWatcher getTextWatcher() {
            return textWatcher;
        }

        public CardBrandResponseVO getCardBrand() {
            return this.cardBrand;
        }

        private void setCardBrand(final CardBrandResponseVO cardBrand) {
            this.cardBrand = cardBrand;
            Log.d("CARD_BRAND", cardBrand + "");

            // setCompoundDrawables needs a drawable with bounds already set, so the helper loads
            // the icon with its intrinsic bounds. The icon goes in the right slot.
            if (cardBrand != null && cardBrand.getBin() != null &&
                cardBrand.getBin().getBrand() != null) {
                this.editText.setCompoundDrawables(null,
                                                   null,
                                                   PagSegUtil.getDrawableFromClasspathWithIntrinsicBounds(context,
                                                                                                          PagSegUtil.getCreditCardResource(cardBrand.getBin()
                                                                                                                                                    .getBrand()
                                                                                                                                                    .getName())),
                                                   null);
            } else {
                this.editText.setCompoundDrawables(null, null, null, null);
            }
        }

        /**
         * Returns the watcher so the caller can detach it from the EditText, and nulls the field
         * here.
         */
        public TextWatcher freeTextWatcher() {
            TextWatcher watcher = this.getTextWatcher();
            this.textWatcher = null;
            return watcher;
        }
    }
}
