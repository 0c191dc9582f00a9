/*
 * Builds the list of feed categories the user can choose from. loadPublicNumbers fetches the
 * public numbers from the hospital API. buildDynamicTypes then turns them, the logged-in user and
 * the user's hospital into DynamicTypeEntity pairs, one dynamic and one sharing entry each, and
 * hands the list to the view. The owner id and mpId stored in each entry are what
 * DynamicListPresenter later sends as filters.
 */
package com.zenrolix.kangwu.medicalassistant.ui.dynamicsharing;

import android.content.Context;

import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.account.AccountManager;
import com.zenrolix.kangwu.entity.BaseEntity;
import com.zenrolix.kangwu.entity.DUser;
import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.DynamicTypeEntity;
import com.zenrolix.kangwu.medicalassistant.entity.PublicNumberEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class DynamicTypePresenter extends BasePresenterImpl<DynamicTypeContract.DynamicTypeView> implements DynamicTypeContract.Presenter {

    public DynamicTypePresenter(Context context) {
        super(context);
    }

    /**
     * Only onSuccess is overridden here, so buildDynamicTypes runs only after a successful
     * response.
     */
    public void loadPublicNumbers() {
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        HospitalApiHolder.getApi()
                .getPublicNumbers(headers)
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseEntity<List<PublicNumberEntity>>>() {
                    @Override
                    protected void onSuccess(BaseEntity<List<PublicNumberEntity>> publicNumberEntityBaseEntity) {
                        List<PublicNumberEntity> publicNumbers = publicNumberEntityBaseEntity.getData();
                        buildDynamicTypes(publicNumbers);
                    }
                });
    }

    /**
     * The order is fixed: the user's two entries, then two per public number in server order, then
     * the hospital's two. With three public numbers that gives 2 + 6 + 2 = 10 entries. When no
     * user is logged in, the view still gets an empty list.
     */
    private void buildDynamicTypes(List<PublicNumberEntity> publicNumbers) {
        List<DynamicTypeEntity> dynamicTypes = new ArrayList<>();
        if (AccountManager.isLoggedIn()) {
            DUser user = AccountManager.getUser();
            long userId = user.getId();
            // The user's hid serves as the owner id of the two hospital entries.
            long orgId = user.getHid();
            DynamicTypeEntity mineDynamic = new DynamicTypeEntity("我的动态", DynamicTypeEnum.MINE,
                    DynamicSubtypeEnum.DYNAMIC, userId, "");
            DynamicTypeEntity mineSharing = new DynamicTypeEntity("我的分享", DynamicTypeEnum.MINE,
                    DynamicSubtypeEnum.SHARING, userId, "");
            dynamicTypes.add(mineDynamic);
            dynamicTypes.add(mineSharing);

            // A null or empty list only skips the department entries; the own and hospital entries
            // are still added.
            if (publicNumbers != null && publicNumbers.size() > 0) {
                for (PublicNumberEntity publicNumber : publicNumbers) {
                    // Department entries use the public number's orgId as owner and its id, as a
                    // string, as mpId, so list requests for them carry the mpId header.
                    DynamicTypeEntity publicNumberDynamic = new DynamicTypeEntity(publicNumber.getName() + "动态", DynamicTypeEnum.DEPARTMENT,
                            DynamicSubtypeEnum.DYNAMIC, publicNumber.getOrgId(), String.valueOf(publicNumber.getId()));
                    DynamicTypeEntity publicNumberSharing = new DynamicTypeEntity(publicNumber.getName() + "分享", DynamicTypeEnum.DEPARTMENT,
                            DynamicSubtypeEnum.SHARING, publicNumber.getOrgId(),  String.valueOf(publicNumber.getId()));
                    dynamicTypes.add(publicNumberDynamic);
                    dynamicTypes.add(publicNumberSharing);
                }
            }
            // Hospital entries pass an empty mpId, so DynamicListPresenter omits that header for
            // them.
            DynamicTypeEntity hospitalDynamic = new DynamicTypeEntity("医院动态", DynamicTypeEnum.HOSPITAL,
                    DynamicSubtypeEnum.DYNAMIC, orgId, "");
            DynamicTypeEntity hospitalSharing = new DynamicTypeEntity("医院分享", DynamicTypeEnum.HOSPITAL,
                    DynamicSubtypeEnum.SHARING, orgId, "");
            dynamicTypes.add(hospitalDynamic);
            dynamicTypes.add(hospitalSharing);
        }
        // The view may have been detached by the time the response arrives.
        if (view != null) {
            view.showDynamicTypes(dynamicTypes);
        }
    }
}
