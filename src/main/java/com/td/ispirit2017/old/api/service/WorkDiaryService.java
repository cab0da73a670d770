package com.td.ispirit2017.old.api.service;

import com.td.ispirit2017.model.entity.WorkDiary;

public interface WorkDiaryService {

    void loadDiaries();

    void loadDiaryPage(int currPage);

    void loadDiariesByDate(String quickdate, int currPage);

    void searchDiaries(String keyword, String begin_time, String end_time);

    void loadDiary(String Q_ID);

    /**
     * Deletion accepts either a Q_ID string or an int id; both variants exist side by side.
     */
    void deleteDiary(String Q_ID);

    void deleteDiaryById(int id);

    void updateDiary(String Q_ID, int attach_priv);

    void submitDiary(WorkDiary workDiary);

    void loadDiaryContent(String QUERY_ID);
}
