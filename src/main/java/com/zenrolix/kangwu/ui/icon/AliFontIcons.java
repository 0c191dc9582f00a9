/*
 * Enum of icon-font glyphs for the Iconify library: each constant carries the Private Use Area
 * character it draws, and its key is derived from the constant's own name.
 */
package com.zenrolix.kangwu.ui.icon;

import com.joanzapata.iconify.Icon;

public enum AliFontIcons implements Icon {

    icon_scan('\ue6ea'),
    icon_ali_pay('\ue67c'),
    icon_alarm('\ue694'),//提醒
    icon_plus('\ue603'),//加号
    icon_patient('\ue651'),//患者
    icon_contacts('\ue704'),//通讯录
    icon_add_contacts('\ue608'),//添加联系人
    icon_arrow_right('\ue606'),//向右箭头
    icon_warning('\ue835'),//三角形警告
    icon_address_book('\ue618'),//通讯录
    icon_fixed_telephone('\ue736'),//座机
    icon_message('\ue6ab'),//消息
    icon_hook('\ue76f'),//对勾
    icon_schedule('\ue610'),//日程表
    icon_preview('\ue611'),//预览
    icon_arrow_left('\ue6fd'),//向左箭头
    icon_tail_arrow_left('\ue671'),//左尖头向左箭头
    icon_power_set('\ue632'),//权限设置
    icon_edit('\ue60e'),//编辑
    icon_edit_text('\ue638'),//写文字
    icon_sorting('\ue64e'),//整理排序
    icon_add_user('\ue6b6'),//添加用户
    icon_delete('\ue656'),//删除
    icon_top('\ue648'),//置顶
    icon_save('\ue623'), // 保存
    icon_square_unchecked('\ue7e2'),
    icon_square_checked('\ue652');

    private char character;

    AliFontIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        // Underscores become hyphens, so icon_arrow_right gives the key "icon-arrow-right";
        // renaming a constant changes its key, and text written with the old key no longer
        // matches.
        return name().replace('_', '-');
    }

    @Override
    public char character() {
        return character;
    }
}
