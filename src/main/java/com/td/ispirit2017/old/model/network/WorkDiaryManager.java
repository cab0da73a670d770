package com.td.ispirit2017.old.model.network;

import com.td.ispirit2017.model.entity.WorkDiary;

/**
 * Diary requests split into other people's diaries and one's own. Paging uses currItem; refreshing
 * uses the update time together with the newest diary id.
 */
public interface WorkDiaryManager {
    void getMoreDiaryOfOther(int currItem);

    void getMoreDiaryOfSelf(int currItem);

    void getNewDiaryOfOther(String updateTime, int lastId);

    void getWorkDiaryOfOther(String keyword);
    //删除附件
    void deteleAttachmentById(String attachmentId, String attachmentName, String diaryId);
    //保存工作办公日记
    void saveDiary(WorkDiary diary);
    //获取详细的日记信息
    void getDiaryDetails(String q_id);

    void getNewDiaryOfSelf(String updateTime, int lastId);

    void getWorkDiaryOfSelf();

    void getDefaultSharePersons(String q_id);


}
