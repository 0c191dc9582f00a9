/*
 * Shows a group's profile: a header with the group's name and number, then a list of rows whose
 * content depends on operateType (1 means looking a group up, 2 means arriving from an
 * invitation). initUiAndListener reads the extras, builds the rows and their dividers, and
 * attaches the adapter with the header. Only then does it ask the presenter to load the group and
 * either the inviter's contact or the user's membership. The presenter's callbacks find rows by id
 * (7 for the introduction, 19 for the inviter) to fill in values and refresh the adapter. Row
 * clicks are also routed by id: 17 applies to join and 18 accepts the invitation.
 */
package com.zenrolix.kangwu.im.ui.group.info;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.ui.group.setting.GroupProfileAdapter;
import com.zenrolix.kangwu.im.ui.postscript.ApplyPostscriptActivity;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.ui.base.BaseMvpActivity;
import com.zenrolix.kangwu.ui.d.EmptyItemClickListener;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.DividerItemDecoration;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群信息界面
 *
 */
public class GroupInfoActivity extends BaseMvpActivity<GroupInfoContract.GroupInfoView, GroupInfoPresenter>
    implements GroupInfoContract.GroupInfoView {

  private TextView groupNumberView = null;
  private TextView groupNameView = null;
  private ImageView backgroundView = null;

  private View headerView = null;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView = null;
  private GroupProfileAdapter adapter = null;
  private List<ProfileEntity> profiles = null;
  private String groupId = null;
  /**
   * 1 means querying the group and 2 means invited by fromAccount; it defaults to 1 when the extra
   * is missing.
   */
  private int operateType;
  /**
   * Inviter account; it is used both to load the inviter's name and to accept the invitation.
   */
  private String fromAccount = null;
  /**
   * Added to the RecyclerView once; initProfileItems swaps in a new divider provider that matches
   * the rows it built.
   */
  private DividerItemDecoration decoration = new DividerItemDecoration();
  /**
   * Stays false until checkMembership reports back through setInGroup, so a tap on "apply" before
   * then opens the application screen.
   */
  private boolean inGroup = false;

  @Override
  public GroupInfoPresenter createPresenter() {
    return new GroupInfoPresenter(this);
  }

  /**
   * @param groupId 群id
   * @param operateType 操作类型，1：群信息查询，2：好友邀请进入群聊
   * @param fromAccount 邀请人账号
   */
  public static void start(Context context, String groupId, int operateType, String fromAccount) {
    Intent intent = new Intent(context, GroupInfoActivity.class);
    intent.putExtra("group_id", groupId);
    intent.putExtra("operate_type", operateType);
    // The extra is left out when there is no inviter, so getStringExtra later returns null.
    if (fromAccount != null) {
      intent.putExtra("from_account", fromAccount);
    }
    context.startActivity(intent);
  }

  @Override
  protected int initContentView() {
    return com.zenrolix.kangwu.im.R.layout.activity_group_info;
  }

  @Override
  protected void initUiAndListener() {
    Intent intent = getIntent();
    if (intent != null) {
      groupId = intent.getStringExtra("group_id");
      operateType = intent.getIntExtra("operate_type", 1);
      fromAccount = intent.getStringExtra("from_account");
    }

    // init profile items
    initProfileItems(operateType);
    // init recycler view
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(manager);
    mRecyclerView.addItemDecoration(decoration);

    adapter = new GroupProfileAdapter(this, profiles);
    // Inflates the header and sets up groupNameView and groupNumberView, which showGroupInfo
    // writes to; that is why loading starts only after this.
    initHeaderView();
    if (this.headerView != null) {
      adapter.addHeaderView(headerView);
    }
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addOnItemTouchListener(new EmptyItemClickListener(){
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ProfileEntity entity = (ProfileEntity) adapter.getData().get(position);
        switch (entity.getId()) {
          // Id 17 is the "apply to join" row, which exists only when operateType is 1.
          case 17: // 申请加入
            if (!inGroup) {
              ApplyPostscriptActivity.start(GroupInfoActivity.this, groupId, 2);
            } else {
              ShowMsg("已在群里!");
            }
            break;
          // Id 18 is the "accept invite" row, which exists only when operateType is 2; the
          // presenter checks that groupId and fromAccount are not empty.
          case 18: // 接受邀请
            presenter.joinGroup(groupId, fromAccount);
            break;
          default:
            break;
        }
      }
    });
    // Every request starts after the rows, adapter and header exist, since each callback writes
    // into them.
    presenter.loadGroupInfo(groupId);
    if (operateType == 2) { // 受邀请加群进入该界面的用户
      // The inviter is looked up by account, with -1 passed as the user id.
      presenter.loadContactInfo(-1, fromAccount);
    } else if (operateType == 1) {
      presenter.checkMembership(groupId);
    }
  }

  private void initHeaderView() {
    this.headerView = this.getLayoutInflater()
        .inflate(com.zenrolix.kangwu.im.R.layout.layout_group_background, mRecyclerView, false);
    backgroundView =
        (ImageView) this.headerView.findViewById(com.zenrolix.kangwu.im.R.id.iv_group_background);
    groupNameView = (TextView) headerView.findViewById(com.zenrolix.kangwu.im.R.id.tv_group_name);
    groupNumberView = (TextView) headerView.findViewById(com.zenrolix.kangwu.im.R.id.tv_group_number);
    groupNameView.setVisibility(View.VISIBLE);
    groupNumberView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showGroupInfo(GroupEntity entity) {
    if (entity != null) {
      groupNameView.setText(entity.getName());
      groupNumberView.setText(entity.getNo());
      if (profiles != null) {
        for (ProfileEntity entity1 : profiles) {
          // The introduction row's value is set from the group, and the adapter is refreshed only
          // when that row is found.
          if (entity1.getId() == 7) {
            entity1.setValue(entity.getIntroduce());
            adapter.notifyDataSetChanged();
            break;
          }
        }
      }
    }
  }

  private void initProfileItems(int operateType) {
    if (profiles == null) {
      profiles = new ArrayList<>();
    } else {
      profiles.clear();
    }
    // Keys 1 to 3 line up with the rows' adapter positions once the header takes position 0. For
    // example, when invited: introduction at 1, inviter at 2, accept at 3.
    SparseDividerProvider.Builder builder = new SparseDividerProvider.Builder()
        .setDefaultSize(DividerDefaults.dividerSize);

    // 群简介
    ProfileEntity entity =
        new ProfileEntity.Builder().setTitle(getString(com.zenrolix.kangwu.im.R.string.group_introduce))
            .setItemType(9).setId(7)
            .build();
    profiles.add(entity);
    builder.putSize(1, DividerDefaults.dividerBlockSize);
    if (this.operateType == 1){ //用户查看群信息
      ProfileEntity entity1 = new ProfileEntity.Builder()
          .setTitle(getString(com.zenrolix.kangwu.im.R.string.apply_join_group))
          .setItemType(5)
          .setId(17).build();
      profiles.add(entity1);
      // The last row gets -1 in place of a divider size.
      builder.putSize(2, -1);
    } else if (this.operateType == 2) { // 群邀请用户查看群信息
      ProfileEntity entity1 = new ProfileEntity.Builder()
          .setTitle("邀请人")
          .setItemType(4)
          .setId(19).build();
      profiles.add(entity1);
      builder.putSize(2, DividerDefaults.dividerBlockSize);
      ProfileEntity entity2 = new ProfileEntity.Builder()
          .setTitle(getString(com.zenrolix.kangwu.im.R.string.accept_invite))
          .setItemType(5)
          .setId(18).build();
      profiles.add(entity2);
      // As in the query case, the final row is given -1.
      builder.putSize(3, -1);
    }
    SparseDividerProvider provider = builder.build();

    decoration.setDividerProvider(provider);
  }

  @Override
  public void showInviter(Contact contact) {
    if (contact != null && profiles != null) {
      for (ProfileEntity entity : profiles) {
        if (entity.getId() == 19) {
          entity.setValue(contact.getName());
          break;
        }
      }
      // Refreshes even when no inviter row exists, which is the case when operateType is 1.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showError(String message) {
    ShowMsg(message);
  }

  @Override
  public void onJoinSuccess() {
    ShowMsg("成功加入群聊");
    // Closes the screen once joining has succeeded.
    finish();
  }

  @Override
  public void setInGroup(boolean inGroup) {
    // Only stored here; it is read when the "apply to join" row is tapped.
    this.inGroup = inGroup;
  }
}
