/*
 * Binds HospFileInfo rows for a multi-item list. Folders get a folder icon and an arrow; other
 * entries get an icon chosen by file extension. The name is set in both cases.
 */
package com.zenrolix.kangwu.medicalassistant.ui.hospitaldoc;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.medicalassistant.R;
import com.zenrolix.kangwu.medicalassistant.entity.HospFileInfo;

import java.util.List;

public class HospFileAdapter extends BaseMultiItemQuickAdapter<HospFileInfo,BaseViewHolder> {

    public HospFileAdapter(List<HospFileInfo> data) {
        super(data);
        // Item type 2 is the only type given a layout here.
        addItemType(2, R.layout.item_hosp_file_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospFileInfo item) {
        bindFile(helper, item);
    }

    protected void bindFile(BaseViewHolder helper, HospFileInfo item){
        //是否是文件夹
        if(item.getType() == 1){
            helper.setVisible(R.id.tv_file_arrow, true);
            helper.setImageResource(R.id.iv_file_icon, R.mipmap.icon_folder);
        }else{
            helper.setVisible(R.id.tv_file_arrow, false);
            helper.setImageResource(R.id.iv_file_icon, getFileIcon(item.getExtension()));
        }

        helper.setText(R.id.tv_file_name, item.getName());
    }

    /**
     * Text up to and including the first dot is dropped before matching, and matching ignores
     * case. For example, ".pdf" and "PDF" both map to the PDF icon, while "report.v2.docx" becomes
     * "v2.docx", matches nothing and keeps the generic icon. Null or empty extensions and unlisted
     * types also keep the generic icon.
     */
    private int getFileIcon(String fileExtension){
        int fileIcon = R.mipmap.icon_files;
        if(!TextUtils.isEmpty(fileExtension)) {
            int index = fileExtension.indexOf('.');
            if(index >= 0){
                fileExtension = fileExtension.substring(index + 1);
            }

            switch (fileExtension.toUpperCase()){
                case "PDF":
                    fileIcon = R.mipmap.icon_file_pdf;
                    break;
                case "PPT":
                    fileIcon = R.mipmap.icon_file_ppt;
                    break;
                case "DOC":
                case "DOCX":
                    fileIcon = R.mipmap.icon_file_doc;
                    break;
                case "XLS":
                case "XLSX":
                    fileIcon = R.mipmap.icon_file_xls;
                    break;
            }
        }
        return fileIcon;
    }
}
