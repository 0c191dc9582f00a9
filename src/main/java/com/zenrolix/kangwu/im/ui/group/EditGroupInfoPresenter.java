/*
 * Saves edits from EditGroupInfoActivity and loads the group shown there, reporting back through
 * the attached EditGroupView. saveGroupInfo first sends every row as team fields through
 * TeamHelper2. It then takes the row whose id equals TeamFieldEnum.Name's value as the team name
 * and stores the name and background url through ContactRepository.queryWithKeys. Each callback
 * checks view for null, so replies that arrive after detach are dropped. Only a successful
 * queryWithKeys reaches onSaveSuccess; empty results are ignored, and a failed field update only
 * shows a toast.
 */
package com.zenrolix.kangwu.im.ui.group;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.zenrolix.kangwu.im.data.ContactDataSource;
import com.zenrolix.kangwu.im.data.ContactRepository;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.helper.TeamHelper2;
import com.zenrolix.kangwu.mvp.BasePresenterImpl;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * <p>
 * 修改群信息Presenter实现
 * <p>
 */
public class EditGroupInfoPresenter extends BasePresenterImpl<EditGroupContract.EditGroupView> implements EditGroupContract.EditGroupPresenterContract {

    /**
     * Created in the constructor and used for the group fetch, the upload and the save.
     */
    private ContactRepository repository = null;

    public EditGroupInfoPresenter(Context context) {
        super(context);
        repository = new ContactRepository();
    }

    /**
     * Looks the team up by its IM account id and passes the data to showGroupInfo; the empty case
     * shows nothing.
     */
    public void loadGroupInfo(String teamId) {
        repository.getContactByImAccount(teamId, new ContactDataSource.ResultCallback<GroupEntity>() {
            @Override
            public void onSuccess(GroupEntity data) {
                if (view != null) {
                    view.showGroupInfo(data);
                }
            }
            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * The field update and the name/url save are started one after the other without waiting on
     * each other. A failed field update does not stop the second save, and onSaveSuccess reflects
     * only that second save.
     */
    public void saveGroupInfo(final String teamId, List<ProfileEntity> profiles, String avatarPath) {
        updateTeamFields(teamId, profiles);
        // Stays empty when no row carries the Name field id, so attrs without a name option save
        // an empty name.
        String teamName = "";
        for (ProfileEntity entity : profiles) {
            if (entity.getId() == TeamFieldEnum.Name.getValue()) {
                teamName = entity.getValue();
                break;
            }
        }
        // a newly picked background is uploaded first, its url is then saved with the name
        if (!TextUtils.isEmpty(avatarPath)) {
            // Copied into a final local because teamName is reassigned above and the anonymous
            // callback below needs it.
            final String name = teamName;
            uploadAvatar(avatarPath, new ContactDataSource.ResultCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    // A null url skips the save, so no success arrives and the screen stays open.
                    if (url != null) {
                        repository.queryWithKeys(teamId, name, url, createSaveCallback());
                    }
                }

                @Override
                public void onEmpty() {

                }
            });
        } else {
            repository.queryWithKeys(teamId, teamName, null, createSaveCallback());
        }
    }

    /**
     * Each row id is mapped with TeamFieldEnum.typeOfValue; when two rows share an id, the later
     * value wins. A failure is toasted; success needs no message.
     */
    private void updateTeamFields(String teamId, List<ProfileEntity> profiles) {
        // A null team id or an empty list sends nothing.
        if (teamId != null && profiles != null && profiles.size() > 0) {
            Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
            for (ProfileEntity p : profiles) {
                fields.put(TeamFieldEnum.typeOfValue(p.getId()), p.getValue());
            }
            TeamHelper2.updateTeam(teamId, fields, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {

                }

                @Override
                public void onFailed(int code) {
                    if (view != null) {
                        view.toast("群资料修改失败！");
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    if (view != null) {
                        view.toast("群资料修改失败！");
                    }
                }
            });
        }
    }

    /**
     * Sends the file path under the file key with type team in the body. saveGroupInfo's callback
     * expects the uploaded url as a String.
     */
    private void uploadAvatar(String path, ContactDataSource.ResultCallback callback) {
        WeakHashMap<String, String> bodies = new WeakHashMap<>();
        bodies.put("type", "team");
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("file", path);
        repository.queryWithMaps(bodies, params, callback);
    }

    /**
     * A new callback is built for each save; its success is what closes the edit screen.
     */
    private ContactDataSource.ResultCallback<String> createSaveCallback() {
        return new ContactDataSource.ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    view.onSaveSuccess();
                }
            }

            @Override
            public void onEmpty() {

            }
        };
    }
}
