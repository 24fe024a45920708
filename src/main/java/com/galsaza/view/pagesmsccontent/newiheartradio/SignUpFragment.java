/*
 * Builds the sign-up form screen: it inflates one layout, finds its fields, wires listeners and
 * builds an agreement line with two clickable links. The form listeners call updateSignInButton,
 * which enables the button only when the four text fields are non-blank and the agreement box is
 * ticked. The click listener then applies the static validators before any request is sent. isMale
 * holds the gender choice, and SignUpClickListener checks that handler is non-null before acting.
 */
package com.galsaza.view.pagesmsccontent.newiheartradio;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsaza.Soniq.R;
import com.galsaza.app.WAApplication;
import com.galsaza.view.pagesmsccontent.BaseFragment;

import java.util.Calendar;

public final class SignUpFragment extends BaseFragment {
    private Button backButton;

    View contentView;

    private Button signInButton;

    /**
     * Created along with the fragment; SignUpClickListener does nothing if this is null.
     */
    Handler handler = new Handler();

    private RadioGroup genderGroup;

    private TextView agreeText;

    @Override
    public final void buildAgreementText() {
        super.buildAgreementText();
        String prefix =
                WAApplication.app.getString(R.string.sourcemanage_iheart_custom_024);
        String termsText =
                WAApplication.app.getString(R.string.sourcemanage_iheart_custom_025);
        String andText =
                WAApplication.app.getString(R.string.sourcemanage_iheart_custom_026);
        String privacyText =
                WAApplication.app.getString(R.string.sourcemanage_iheart_custom_027);

        // setText resets the view, so calling buildAgreementText() again rebuilds the line instead of appending a
        // second copy.
        agreeText.setText(prefix + " ");
        // Each span covers the whole phrase, from 0 to its length, so the full phrase is tappable.
        // EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at its edges.
        SpannableString termsSpan = new SpannableString(termsText);
        termsSpan.setSpan(new TermsClickableSpan(this), 0, termsText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.append(termsSpan);
        agreeText.append(" " + andText + " ");

        SpannableString privacySpan = new SpannableString(privacyText);
        privacySpan.setSpan(new PrivacyClickableSpan(this), 0, privacyText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.append(privacySpan);

        // A transparent highlight hides the tap highlight on the links, and LinkMovementMethod is
        // what lets the ClickableSpans receive taps.
        agreeText.setHighlightColor(Color.TRANSPARENT);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());

        // This sets the enabled look without enabling the button. updateSignInButton, called from
        // onActivityCreated and on each edit, replaces it with the look for the current state.
        signInButton.setBackgroundResource(R.drawable.iheart_button_4_select);
    }

    private CheckBox agreeCheck;

    EditText accountEdit;

    EditText passwordEdit;

    private TextView titleView;

    EditText zipCodeEdit;

    EditText birthYearEdit;

    private Context appContext;

    /**
     * A single watcher instance is shared by all four text fields.
     */
    private TextWatcher textWatcher = new FormTextWatcher(this);

    /**
     * Counts characters only: "12345" and "ab-12" both pass, while "1234" fails.
     */
    public static boolean isZipCodeValid(String zipCode) {
        return zipCode.length() == 5;
    }

    /**
     * The range is inclusive, so 4 and 32 characters pass, while 3 and 33 fail.
     */
    public static boolean isPasswordLengthValid(String password) {
        return password.length() >= 4 && password.length() <= 32;
    }

    /**
     * Accepts only ASCII letters and digits, so an accented letter or a space returns false at
     * once. An empty string returns true, which means length must be checked separately.
     */
    public static boolean isPasswordAlphanumeric(String password) {
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts years from 1 to 100 before the current year. With a current year Y, Y-1 and Y-100
     * pass, while Y itself and Y-101 fail. Non-numeric or empty input makes parseInt throw, and
     * that returns false.
     */
    public static boolean isBirthYearValid(String year) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        try {
            int inputYear = Integer.parseInt(year);
            if (currentYear - inputYear > 0 && currentYear - inputYear <= 100)
                return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Defaults to male; GenderChangeListener overwrites it on each selection change.
     */
    boolean isMale = true;

    /**
     * Called by the text watcher, the agreement checkbox listener and onActivityCreated. Because
     * the text is trimmed, a field holding only spaces counts as empty and keeps the button
     * disabled.
     */
    final void updateSignInButton() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String zipCode = zipCodeEdit.getText().toString().trim();
        String birthYear = birthYearEdit.getText().toString().trim();
        boolean agreeChecked = agreeCheck.isChecked();
        if (!account.equals("") && !password.equals("")
                && !zipCode.equals("") && !birthYear.equals("")
                && agreeChecked) {
            setSignInEnabled(true);
        } else {
            setSignInEnabled(false);
        }
    }

    /**
     * Sets the enabled state together with its background drawable, so the button's look and its
     * clickability stay in step.
     */
    private void setSignInEnabled(boolean enabled) {
        if (enabled) {
            signInButton.setEnabled(true);
            signInButton.setBackgroundResource(R.drawable.iheart_button_4_select);
        } else {
            signInButton.setEnabled(false);
            signInButton.setBackgroundResource(R.drawable.iheart_button_3_default);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void findFormViews() {
        final View header = contentView.findViewById(R.id.vheader);
        // View.setBackground exists only from API level 16, as the annotation marks; passing null
        // removes the header's background.
        header.setBackground(null);

        titleView = (TextView) contentView.findViewById(R.id.vtitle);
        titleView.setText(getActivity().getString(R.string.sourcemanage_iheart_custom_016));

        backButton = (Button) contentView.findViewById(R.id.vback);
        signInButton = (Button) contentView.findViewById(R.id.btn_sign_in);
        accountEdit = (EditText) contentView.findViewById(R.id.iheart_accont_edit);
        passwordEdit = (EditText) contentView.findViewById(R.id.iheart_password_edit);
        genderGroup = (RadioGroup) contentView.findViewById(R.id.vradio_group);
        zipCodeEdit = (EditText) contentView.findViewById(R.id.et_zip_code);
        birthYearEdit = (EditText) contentView.findViewById(R.id.et_birth_year);
        agreeCheck = (CheckBox) contentView.findViewById(R.id.cb_agree);
        agreeText = (TextView) contentView.findViewById(R.id.tv_agree);
    }

    @Override
    public final void bindFormListeners() {
        // Wires listeners to the views found in findFormViews(), so it must run after findFormViews().
        backButton.setOnClickListener(new BackToIndexClickListener(this));
        accountEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        zipCodeEdit.addTextChangedListener(textWatcher);
        birthYearEdit.addTextChangedListener(textWatcher);
        signInButton.setOnClickListener(new SignUpClickListener(this));
        genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));
        agreeCheck.setOnCheckedChangeListener(new AgreeCheckListener(this));
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the button starts disabled while the form is empty.
        updateSignInButton();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the application context, which outlives the activity; getActivity() must be
        // non-null at this point.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is re-created. A reused view is first removed
        // from its old parent, because a view that has a parent cannot be added to another.
        if (contentView == null) {
            // Inflated without a parent, so the root's XML layout params are not resolved against
            // the container.
            contentView = inflater.inflate(R.layout.frag_niheartradio_sign_up, null);
        } else {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
        // Order matters: findFormViews() assigns the view fields that bindFormListeners() and buildAgreementText() use.
        findFormViews();
        bindFormListeners();
        buildAgreementText();
        return contentView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
