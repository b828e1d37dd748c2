/*
 * Quantity stepper built on BaseAmountView's edit box and plus/minus buttons. It keeps the count
 * within 1 and the stock limit (residue) and reports changes to a single OnAmountChangeListener.
 * The purchase type decides the rules: "0" steps freely, "1" fixes the amount and disables the
 * controls, "2" treats defaultNum as a floor, and "3" treats it as a ceiling. setData stores these
 * limits and should run before updateButtons, because a switch on a null purchaseType throws
 * NullPointerException. Typed input is settled by validateInput when focus leaves the box or Done
 * is pressed.
 */
package com.telmevia.dn.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.shebao.dingdang.R;
import com.ixlario.base.utils.StringUtils;

/**
 * 数量控件
 * 需要使用 setData 进行相关详情的设置
 */
public class AmountView extends BaseAmountView {

    public interface OnAmountChangeListener {
        void onAmountChanged(long amount);
    }

    private long residue;
    private long defaultNum;
    private String purchaseType;
    private OnAmountChangeListener updateListener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String amount) {
        amountEdit.setText(amount);
        updateButtons(amount);
    }

    /**
     * Non-numeric or empty text makes parseLong throw. An unknown purchase type leaves the buttons
     * as they are but still notifies the listener.
     */
    public void updateButtons(String amount) {
        long un = Long.parseLong(amount);
        switch (purchaseType) {
            case "0":
                incButton.setEnabled(true);
                decButton.setEnabled(true);
                // For type "0", plus is disabled only when the amount equals residue exactly, and
                // minus stays enabled above 1.
                incButton.setEnabled(Long.parseLong(amount) != residue);
                decButton.setEnabled(Long.parseLong(amount) > 1);
                break;
            case "1":
                incButton.setEnabled(false);
                decButton.setEnabled(false);
                break;
            case "2":
                incButton.setEnabled(Long.parseLong(amount) != residue);
                // For type "2", minus stops at defaultNum or at 1, which keeps defaultNum as the
                // lowest selectable value.
                decButton.setEnabled(Long.parseLong(amount) != defaultNum && Long.parseLong(amount) != 1);
                break;
            case "3":
                // For type "3", plus stops at defaultNum or residue, whichever is reached first.
                incButton.setEnabled(Long.parseLong(amount) != defaultNum && Long.parseLong(amount) != residue);
                decButton.setEnabled(Long.parseLong(amount) > 1);
                break;
        }
        notifyAmountChanged(un);
    }

    public void setPurchasing(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setResidue(String residue) {
        this.residue = Long.parseLong(residue);
    }

    public void setDefaultNum(String defaultNum) {
        this.defaultNum = Long.parseLong(defaultNum);
    }

    public String getCurrentNum() {
        return amountEdit.getText().toString().trim();
    }

    /**
     * Description: 主调方法- 需要设置各种限制信息
     *
     * @param purchaseType 购买类型
     * @param residue 库存
     * @param defaultNum 默认数量
     * @param current 当前选择数量
     */
    public void setData(String purchaseType, String residue, String defaultNum, String current) {
        setData(purchaseType, residue, defaultNum, current, false);
    }

    /**
     * Limits are stored before anything else so the clamp and the button rules use the new values.
     * For example, residue "5" with current "8" gives currentNum 5.
     */
    public void setData(String purchaseType, String residue, String defaultNum, String current, boolean listMode) {
        long currentNum = Long.parseLong(current);
        setPurchasing(purchaseType);
        setResidue(residue);
        setDefaultNum(defaultNum);
        setList(listMode);
        if(currentNum > this.residue) {
          currentNum = this.residue;
        }

        switch (purchaseType) {
            case "0":
                incButton.setEnabled(true);
                decButton.setEnabled(true);
                amountEdit.setEnabled(true);
                incButton.setEnabled(currentNum != this.residue);
                decButton.setEnabled(currentNum > 1);
                break;
            case "1":
                incButton.setEnabled(false);
                decButton.setEnabled(false);
                amountEdit.setEnabled(false);
                break;
            case "2":
                incButton.setEnabled(currentNum != this.residue);
                amountEdit.setEnabled(true);
                decButton.setEnabled(currentNum != this.defaultNum && currentNum != 1);
                break;
            case "3":
                incButton.setEnabled(currentNum != this.defaultNum && currentNum != this.residue);
                amountEdit.setEnabled(true);
                decButton.setEnabled(currentNum > 1);
                break;
        }
        if(currentNum > this.residue) {
            amountEdit.setText(residue);
            notifyAmountChanged(currentNum);
        } else {
            // Writes the clamped count. This path does not call the listener.
            amountEdit.setText(String.valueOf(currentNum));
        }
    }

    private void notifyAmountChanged(long amount) {
        if(updateListener != null) {
            updateListener.onAmountChanged(amount);
        }
    }

    /**
     * 加减按钮点击，按购买类型调整按钮可用状态
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Empty text counts as 0, so pressing minus then only disables minus.
        long amount = Long.parseLong(StringUtils.defaultIfEmpty(amountEdit.getText().toString().trim(), "0"));
        switch (v.getId()) {
            case R.id.amount_dec:
                incButton.setEnabled(true);
                if (amount > 1) {
                    // Pre-decrement updates the box. For example, 3 becomes 2 and minus stays
                    // enabled, while 2 becomes 1 and minus is disabled.
                    amountEdit.setText(String.valueOf(--amount));
                    decButton.setEnabled(amount > 1);
                    notifyAmountChanged(amount);
                } else {
                    decButton.setEnabled(false);
                }
                if ("3".equals(purchaseType)) {
                    if (amount != defaultNum){
                        incButton.setEnabled(true);
                    }
                } else if ("2".equals(purchaseType)&& amount <= defaultNum) {
                    decButton.setEnabled(false);
                }
                break;
            case R.id.amount_inc:
                decButton.setEnabled(true);
                if (amount <= residue ) {
                    // Increments first, then keeps plus enabled only below residue. For example,
                    // with residue 5, going from 4 to 5 disables plus.
                    incButton.setEnabled(++amount < residue );
                    // Starting exactly at residue, the increment overshoots (5 to 6) and is
                    // undone, so the box never exceeds residue.
                    if (amount > residue) {
                        amount--;
                    }
                    amountEdit.setText(String.valueOf(amount));
                    notifyAmountChanged(amount);
                }
                if ("2".equals(purchaseType)){
                    if (amount != defaultNum){
                        decButton.setEnabled(true);
                    }
                }else if ("3".equals(purchaseType) && amount >= defaultNum){
                    incButton.setEnabled(false);
                }
                break;

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The cast assumes this listener is only attached to EditText views.
        EditText editText = (EditText) view;
        if (editText.getId() == R.id.amount_edit) {
            if (hasFocus) {
                // In list mode, text is selected only on the first focus while the inherited
                // enabled flag is false, and then the flag is set. Blur validation is skipped
                // while that flag is true.
                if (listMode) {
                    if(!enabled) {
                        editText.selectAll();
                        enabled = true;
                    }
                } else {
                    editText.selectAll();
                }
	        } else {
	            if (!listMode || !enabled) {
	                validateInput(editText);
	            }
	        }
        }
    }
    
    private void validateInput(EditText editText) {
        // Blank or zero text is replaced with defaultNum before parsing. Any other non-numeric
        // text throws NumberFormatException.
        if (editText.getText().toString().equals("") || Long.parseLong(editText.getText().toString()) == 0) {
            editText.setText(String.valueOf(defaultNum));
        }
        long result = Long.parseLong(editText.getText().toString());
        if (result >= residue) {
            result = residue;
            incButton.setEnabled(false);
        } else {
            incButton.setEnabled(true);
        }
        decButton.setEnabled(result > 1);

        // The type rules run after the residue clamp. For example, type "3" with defaultNum 4,
        // residue 10 and input 7 keeps 7 against residue, then lowers it to 4 and disables plus.
        if ("1".equals(purchaseType)){
            result = defaultNum;
        }else if ("2".equals(purchaseType)){
            if (result <= defaultNum){
                result = defaultNum;
                decButton.setEnabled(false);
            }else {
                decButton.setEnabled(true);
            }
        } else if ("3".equals(purchaseType)) {
            if (result >= defaultNum) {
                result = defaultNum;
                incButton.setEnabled(false);
            } else if (result >= residue) {
                incButton.setEnabled(false);
            } else {
                incButton.setEnabled(true);
            }
            decButton.setEnabled(result != 1);
        }

        editText.setText(String.valueOf(result));
        // Outside list mode the box stops taking touch focus after a value is committed.
        if (!listMode) editText.setFocusableInTouchMode(false);
        notifyAmountChanged(result);

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Done hides the keyboard, clears focus and validates. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager)textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm.isActive()){
                imm.hideSoftInputFromWindow(textView.getApplicationWindowToken() , 0);
            }
            amountEdit.clearFocus();
            validateInput(amountEdit);
            return true;
        }
        return false;
    }

    /**
     * Only one listener is kept, so a new call replaces the old one and null stops notifications.
     */
    public void setOnUpdateListener(OnAmountChangeListener listener) {
        updateListener = listener;
    }
}
