/*
 * Manages a user's list of professional technical entries. setTechs seeds the shared techList and
 * shows it, loadTitles fetches the selectable categories and titles, and addTech and deleteTech
 * call the hospital API with their parameters carried in the auth header map. addTech first
 * rejects a category already present in techList, then appends the server's returned entry to that
 * same list. Each network result is delivered on the main thread through ioToMainTransformer and
 * reaches the view only while one is attached.
 */
package com.zenrolix.kangwu.medicalassistant.ui.staffmanage;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.UserTechEntity;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.TechTitleEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 职业技术信息展示与选择Presenter逻辑
 */

public class TechPresenterImpl extends BasePresenterImpl<TechTitleContract.TechView> implements TechTitleContract.TechPresenter {
    /**
     * Sent as the id parameter when adding an entry; fixed at construction.
     */
    private long userId = -1;
    /**
     * Stays null until setTechs runs; addTech reads it and appends to it, so setTechs must be
     * called first.
     */
    private List<UserTechEntity> techList = null;

    public TechPresenterImpl(Context context, long userId) {
        super(context);
        this.userId = userId;
    }

    public void setTechs(List<UserTechEntity> techs) {
        // A null argument becomes an empty list so later duplicate checks and appends work on a
        // real list; this same instance is what showTechs receives.
        this.techList = techs != null ? techs : new ArrayList<UserTechEntity>();
        if (view != null) {
            view.showTechs(techList);
        }
    }

    public void loadTitles() {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi().getTechTitleList(headers)
                .compose(RxSchedulers.<BaseEntity<List<TechTitleEntity>>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<TechTitleEntity>>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<List<TechTitleEntity>> entity) {
                        if (view != null) {
                            view.showTitles(entity.getData());
                        }
                    }
                });
    }

    /**
     * The two names are not sent to the server; they are written onto the returned entity so the
     * appended entry carries its category and title names for display.
     */
    public void addTech(int techId, final String techName, int titleId, final String titleName) {
        if (hasTechType(techId)) {
            if (view != null) {
                view.showError(techName);
            }
            return;
        }

        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(userId));
        headers.put("techType", String.valueOf(techId));
        headers.put("techTitle", String.valueOf(titleId));
        HospitalApiHolder.getApi().addTech(headers)
                .compose(RxSchedulers.<BaseEntity<UserTechEntity>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<UserTechEntity>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<UserTechEntity> entity) {
                        UserTechEntity techEntity = entity.getData();
                        // Nothing is appended when the view is gone or the response has no data,
                        // so the list only grows while a view is attached.
                        if (view != null && techEntity != null) {
                            techEntity.setTitleName(titleName);
                            techEntity.setTypeName(techName);
                            techList.add(techEntity);

                            view.showTechCount(techList.size());
                        }
                    }
                });
    }

    /**
     * techId is the entry's own id and is sent as id; only position goes back to the view, and
     * techList is not changed here.
     */
    public void deleteTech(int techId, final int position) {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("id", String.valueOf(techId));
        HospitalApiHolder.getApi().deleteTech(headers)
                .compose(RxSchedulers.<BaseEntity<Void>>ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<Void>>(context) {
                    @Override
                    protected void onSuccess(BaseEntity<Void> entity) {
                        if (view != null) {
                            view.onTechDeleted(position);
                        }
                    }
                });
    }

    /**
     * Linear scan by type id; a null or empty list gives no match, e.g. with types 3 and 5
     * present, typeId 5 returns true and 4 returns false.
     */
    private boolean hasTechType(int typeId) {
        if (techList != null && techList.size() > 0) {
            for (UserTechEntity temp : techList) {
                if (temp.getTypeId() == typeId)
                    return true;
            }
        }
        return false;
    }
}
