/*
 * Work-diary operations for own and shared diaries: first load, numbered pages, entries newer than
 * a send time and id, detail, share persons, attachment removal, and submitting a WorkDiary.
 */
package com.td.ispirit2017.old.api.service;

import com.td.ispirit2017.model.entity.WorkDiary;

public interface WorkDiaryService {

    void loadDiaries();

    void loadDiaryPage(int currPage);

    void loadNewDiaries(String sendTime, int latestId);

    void deleteAttachment(String attachId, String attachName, String diaryId);

    void loadSharedDiaries(String keyword);

    void loadDiaryDetail(String qId);

    void loadSharedDiaryPage(int currPage);

    void loadNewSharedDiaries(String sendTime, int latestId);

    void submitDiary(WorkDiary workDiary);

    void loadSharePersons(String qId);
}
