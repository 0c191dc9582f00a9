/*
 * Runs paged disease searches against the hospital API and turns each response into one grouped
 * list: a symptom title and symptoms, a disease title and diseases, then a check title and checks.
 * Entries from every page of the current keyword build up in three per-category lists. Each
 * successful response that carries items rebuilds the grouped list from them and hands it to the
 * view. search resets the keyword, page index and lists, and nextPage reuses them, so nextPage
 * relies on search having run first.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

import android.content.Context;

import com.zenrolix.kangwu.medicalassistant.api.HospitalApiHolder;
import com.zenrolix.kangwu.medicalassistant.entity.Disease;
import com.zenrolix.kangwu.medicalassistant.entity.DiseaseCheckEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DiseaseEntity;
import com.zenrolix.kangwu.medicalassistant.entity.DiseaseSearchResultEntity;
import com.zenrolix.kangwu.medicalassistant.entity.SymptomEntity;
import com.zenrolix.kangwu.net.RequestHeaders;
import com.zenrolix.kangwu.net.observer.BaseObserver;
import com.zenrolix.kangwu.net.rx.RxSchedulers;
import com.zenrolix.kangwu.ui.base.baselist.BaseListPresenter;
import com.zenrolix.kangwu.ui.base.baselist.BaseListView;
import com.zenrolix.kangwu.ui.paging.PageOffsets;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 描述：疾病搜索控制器
 * <p>
 */

public class DiseaseSearchPresenter extends BaseListPresenter<DiseaseEntity, BaseListView> {

    /**
     * Kept from the last search so nextPage queries the same term.
     */
    private String keyword;
    /**
     * The grouped list handed to the view; it is cleared and refilled on each response that
     * carries items.
     */
    private List<Disease> results;
    /**
     * Per-category stores: the first non-empty list from a response becomes the store itself, and
     * later pages are added to it.
     */
    private List<SymptomEntity> symptoms;
    private List<DiseaseEntity> diseases;
    private List<DiseaseCheckEntity> checks;

    public DiseaseSearchPresenter(Context context) {
        super(context);
    }

    /**
     * Page 1 with refresh; clearing first keeps an earlier keyword's entries out of the new
     * groups.
     */
    public void search(String key) {
        keyword = key;
        pageIndex = 1;
        clearResults();
        requestPage(keyword, pageIndex, true);
    }

    /**
     * deliverResults has already moved pageIndex past the last page delivered, so this asks for
     * the one after it.
     */
    public void nextPage() {
        requestPage(keyword, pageIndex, false);
    }

    private void requestPage(final String keyword, final int page, final boolean refresh) {
        // Search parameters travel as request headers next to the auth headers: the keyword, the
        // start offset PageOffsets gives for the page, and a page size of 20.
        WeakHashMap<String, String> headers = RequestHeaders.getAuthHeaders();
        headers.put("key", keyword);
        headers.put("begin", String.valueOf(PageOffsets.pageOffset(page)));
        headers.put("size", String.valueOf(20));

        // Only a refresh disables load-more and shows the spinner. deliverResults restores both,
        // and a failure does so through handleResult.
        if (refresh && view != null) {
            view.setLoadMoreEnabled(false);
            view.setRefreshing(true);
        }
        HospitalApiHolder.getApi().searchDiseases(headers)
                .compose(RxSchedulers.<DiseaseSearchResultEntity>ioToMainTransformer())
                .subscribe(new BaseObserver<DiseaseSearchResultEntity>(context) {
                    @Override
                    protected void onSuccess(DiseaseSearchResultEntity entity) {
                        // counts is this response's item total across all three categories, not
                        // the stored total.
                        int counts = appendResults(entity);
                        // With no new items the list is not rebuilt, so results keeps its earlier
                        // contents, or stays null if nothing has succeeded yet.
                        if (counts > 0) {
                            // Refilled from all stored pages: after page 1 with 3 diseases and
                            // page 2 with 2 more, it holds the disease title plus 5 entries.
                            if (results != null) {
                                results.clear();
                            } else {
                                results = new ArrayList<>();
                            }

                            // Groups come in a fixed order of symptoms, diseases and checks, and
                            // each gets a title row only when it has entries.
                            if (symptoms != null && symptoms.size() > 0) {
                                HeaderItem header = new HeaderItem("症状");
                                results.add(header);
                                results.addAll(symptoms);
                            }

                            if (diseases != null && diseases.size() > 0) {
                                HeaderItem header = new HeaderItem("疾病");
                                results.add(header);
                                results.addAll(diseases);
                            }

                            if (checks != null && checks.size() > 0) {
                                HeaderItem header = new HeaderItem("检查");
                                results.add(header);
                                results.addAll(checks);
                            }
                        }
                        // refresh is true here whatever request this answers, so the view replaces
                        // its list with the rebuilt one and leaves the loading state.
                        deliverResults(results, counts, true);
                    }

                    @Override
                    protected void showError(int code, String msg) {
                        // pageIndex is not advanced on failure, so a later nextPage asks for the
                        // same page again.
                        super.showError(code, msg);
                        handleResult(refresh);
                    }
                });
    }

    /**
     * Empties the lists but keeps the list objects, including any list that was first taken from a
     * response.
     */
    private void clearResults() {
        if (results != null) {
            results.clear();
        }
        if (symptoms != null) {
            symptoms.clear();
        }
        if (diseases != null) {
            diseases.clear();
        }
        if (checks != null) {
            checks.clear();
        }
    }

    /**
     * Adds each non-empty category from the response to its store and returns how many items this
     * response carried. A null response or all-empty categories gives 0; for example 2 symptoms,
     * 18 diseases and 0 checks give 20.
     */
    private int appendResults(DiseaseSearchResultEntity result) {
        int counts = 0;
        if (result != null) {
            List<SymptomEntity> symptomList = result.getSymptomList();
            if (symptomList != null && symptomList.size() > 0) {
                counts += symptomList.size();
                if (symptoms != null) {
                    symptoms.addAll(symptomList);
                } else {
                    symptoms = symptomList;
                }
            }

            List<DiseaseEntity> diseaseList = result.getData();
            if (diseaseList != null && diseaseList.size() > 0) {
                counts += diseaseList.size();
                if (diseases != null) {
                    diseases.addAll(diseaseList);
                } else {
                    diseases = diseaseList;
                }
            }

            List<DiseaseCheckEntity> checkList = result.getCheckList();
            if (checkList != null && checkList.size() > 0) {
                counts += checkList.size();
                if (checks != null) {
                    checks.addAll(checkList);
                } else {
                    checks = checkList;
                }
            }
        }

        return counts;
    }

    private void deliverResults(List<Disease> results, int counts, boolean refresh) {
        // Advanced on every success, including empty pages, so nextPage moves on to the next
        // offset.
        pageIndex++;
        if (view != null) {
            view.setData(results, refresh);
            if (refresh) {
                view.setLoadMoreEnabled(true);
                view.setRefreshing(false);
            }
            // A total below the page size of 20 ends loading more; 12 items end it, and 20 items
            // allow another page.
            if (counts < 20) {
                view.loadMoreEnd(refresh);
            } else {
                view.loadMoreComplete();
            }
        }
    }

    /**
     * 列表分组标题项
     */
    class HeaderItem implements Disease {

        private String title;

        HeaderItem(String title) {
            this.title = title;
        }

        /**
         * An id and type of -1 mark a title row; the search screen's click handling acts only on
         * types 1 to 3, so this row opens nothing.
         */
        @Override
        public long getId() {
            return -1;
        }

        @Override
        public String getName() {
            return title;
        }

        @Override
        public String getFullName() {
            return title;
        }

        @Override
        public int getType() {
            return -1;
        }

        /**
         * Maps to the title layout in DiseaseAdapter, which shows the title through getFullName.
         */
        @Override
        public int getItemType() {
            return DiseaseItemType.titleType;
        }
    }
}
