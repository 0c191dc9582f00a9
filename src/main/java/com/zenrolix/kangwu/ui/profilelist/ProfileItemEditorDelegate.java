/*
 * Edits one ProfileEntity's value in a text field and hands back a non-empty result. newInstance
 * stores the entity and an input type in the arguments, and onCreate reads them back. initWidgets
 * then fills in the title, value and toolbar, applies the input type and opens the soft keyboard.
 * On confirm, the text goes to the attached context if it implements ValueEditListener; otherwise
 * it is returned as a fragment result, and the delegate pops itself.
 */
package com.zenrolix.kangwu.ui.profilelist;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.ui.R;

public class ProfileItemEditorDelegate extends KangwuDelegate {
    @BindView(R.id.tv_item_title)
    TextView mTvItemTitle = null;

    @BindView(R.id.edt_item_value)
    EditText mEdtItemValue = null;

    private ProfileEntity entity = null;
    private ValueEditListener listener = null;
    private int inputType = 0;

    /**
     * Uses InputType.TYPE_NULL, which is the same fallback that onCreate applies when the key is
     * missing.
     */
    public static ProfileItemEditorDelegate newInstance(ProfileEntity entity) {
        ProfileItemEditorDelegate editorDelegate = new ProfileItemEditorDelegate();

        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_item", entity);
        bundle.putInt("input_type", InputType.TYPE_NULL);
        editorDelegate.setArguments(bundle);

        return editorDelegate;
    }

    public static ProfileItemEditorDelegate newInstance(ProfileEntity entity, int inputType) {
        ProfileItemEditorDelegate editorDelegate = new ProfileItemEditorDelegate();

        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_item", entity);
        bundle.putInt("input_type", inputType);
        editorDelegate.setArguments(bundle);

        return editorDelegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // listener stays null for any other context, and that null selects the fragment-result
        // path in onTitleMoreClick.
        if(context instanceof ValueEditListener) {
            this.listener = (ValueEditListener) context;
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_profile_item_editor;
    }

    @Override
    public void initWidgets(Bundle bundle, View root) {
        // entity is null when no arguments were supplied. The field then starts empty but still
        // gets the input type and the focus.
        if(entity != null) {
            mTvItemTitle.setText(entity.getTitle());
            String strValue = entity.getValue();
            mEdtItemValue.setText(strValue);
            // getValue never returns null, so length() is safe here. For "abc" the cursor goes to
            // index 3, after the last character.
            mEdtItemValue.setSelection(strValue.length());

            if(toolbar != null) {
                toolbar.setTitle(entity.getTitle());
            }
        }

        mEdtItemValue.setInputType(inputType);
        mEdtItemValue.requestFocus();

        showSoftInput(mEdtItemValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null) {
            entity = (ProfileEntity) bundle.getSerializable("edit_item");
            inputType = bundle.getInt("input_type", InputType.TYPE_NULL);
        }
    }

    @Override
    public void onTitleMoreClick() {
        hideSoftInput();

        String editedValue = mEdtItemValue.getText().toString();
        // An empty field shows a toast and keeps the editor open, and nothing is reported.
        if(editedValue == null || editedValue.isEmpty()) {
            Toast.makeText(getContext(), "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // On this path the delegate does not pop itself.
            if(listener != null) {
                listener.onValueEdited(entity.getId(), editedValue);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("edit_item_id", entity.getId());
                bundle.putString("edited_value", editedValue);
                // -1 is the value of Activity.RESULT_OK, and the id tells the receiver which
                // entity the value belongs to.
                setFragmentResult(-1, bundle);

                popFragment();
            }
        }
    }

    @Override
    public void onTitleBackClick() {
        hideSoftInput();
        super.onTitleBackClick();
    }

    public interface ValueEditListener {
        void onValueEdited(int id, String editedValue);
    }
}
