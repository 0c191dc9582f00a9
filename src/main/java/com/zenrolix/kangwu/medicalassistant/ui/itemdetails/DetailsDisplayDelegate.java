/*
 * Shows the non-empty property values of any object as a labelled list. newInstance stores a
 * title, two string-array resource ids and an item type in the arguments, and onCreate reads them
 * back. initWidgets then builds a vertical RecyclerView whose rows come from loadProperties.
 * setTarget must be called before the view is built, because loadProperties reads the target only
 * once and gives an empty list without it. Each display name is paired with the field name at the
 * same index, and that field is read through its public getter by reflection.
 */
package com.zenrolix.kangwu.medicalassistant.ui.itemdetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.DrugPropertyEntity;
import com.zenrolix.kangwu.medicalassistant.ui.drugmanual.DrugPropertiesAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示详细信息,可以显示药品的详细信息等,条目信息与数据源是通过string.xml文件传入的
 */
public class DetailsDisplayDelegate<T> extends KangwuDelegate {
    /**
     * Title text for the toolbar; when it is null, initWidgets leaves the toolbar title unchanged.
     */
    private String title;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView = null;
    private DrugPropertiesAdapter adapter;
    /**
     * Object whose getters supply the values; it stays null unless setTarget is called, and then
     * loadProperties adds no rows.
     */
    private T target = null;
    /**
     * Resource id of the display-name array; it is -1 when the argument is absent, and
     * loadProperties then skips loading because it needs an id above 0.
     */
    private int nameArrayId;
    /**
     * Resource id of the field-name array, kept in the same order as the name array so that index
     * i of each describes one row.
     */
    private int fieldArrayId;
    /**
     * Passed unchanged into every DrugPropertyEntity built here, and onCreate defaults it to 1.
     */
    private int itemType;

    public static DetailsDisplayDelegate newInstance(String title,
                                                     int nameArrayId,
                                                     int fieldArrayId,
                                                     int itemType) {
        DetailsDisplayDelegate fragment = new DetailsDisplayDelegate();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("name_array_id", nameArrayId);
        args.putInt("field_array_id", fieldArrayId);
        args.putInt("item_type", itemType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            nameArrayId = args.getInt("name_array_id", -1);
            fieldArrayId = args.getInt("field_array_id", -1);
            itemType = args.getInt("item_type", 1);
        }
    }

    public void setTarget(T target) {
        this.target = target;
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_recycler_view;
    }

    @Override
    public void initWidgets(Bundle rootView, View view) {
        if (toolbar != null && title != null) {
            toolbar.setTitle(title);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        List<DrugPropertyEntity> drugPropertyEntities = new ArrayList<>();
        loadProperties(drugPropertyEntities);
        adapter = new DrugPropertiesAdapter(drugPropertyEntities);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadProperties(List<DrugPropertyEntity> drugPropertyEntities) {
        // Any missing input leaves the list empty, so the adapter shows no rows instead of
        // failing.
        if (drugPropertyEntities == null || target == null || nameArrayId <= 0 || fieldArrayId <= 0) {
            return;
        }

        String[] names = getContext().getResources().getStringArray(nameArrayId);
        String[] fieldNames = getContext().getResources().getStringArray(fieldArrayId);

        // The two arrays must be the same length; if they differ, nothing is loaded at all, not
        // even the matching prefix.
        if (names != null && fieldNames != null && names.length == fieldNames.length) {
            int length = names.length;
            String name;
            String fieldName;
            for (int i = 0; i < length; i++) {
                name = names[i];
                fieldName = fieldNames[i];
                // read each field through its getter, e.g. "name" -> getName()
                fieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
                String methodName = "get" + fieldName;

                try {
                    // getMethod finds only public no-argument methods, including inherited ones,
                    // so a private getter counts as missing.
                    Method method = target.getClass().getMethod(methodName);
                    if (method != null) {
                        // The result is cast to String, so the getter must return a String or
                        // null.
                        String value = (String) method.invoke(target);
                        // Null or empty values are dropped, so only filled fields get a row; for
                        // example, three names with one empty value give two rows.
                        if (!TextUtils.isEmpty(value)) {
                            DrugPropertyEntity entity = new DrugPropertyEntity(name, value, itemType);
                            drugPropertyEntities.add(entity);
                        }
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }


            }

        }
    }
}
