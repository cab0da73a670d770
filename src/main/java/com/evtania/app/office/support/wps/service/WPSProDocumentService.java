/*
 * Receives string-named commands with Bundle arguments and runs them against a remote
 * word-processing Document, answering with numbered reply messages when a command has a result.
 * The Document arrives through onInterfaceReady and is kept in a static field, so every instance
 * reads the same one. A Handler then polls it until it reports loaded, and only then applies the
 * open parameters (mode, ink, revision settings, bookmark replacements) and announces the document
 * as opened. Most command helpers check that the document is open, catch RemoteException, log, and
 * return a fallback such as -1, false, null or an empty list.
 */
package com.evtania.app.office.support.wps.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import cn.norvavio.moffice.service.doc.PictureFormat;
import cn.norvavio.moffice.service.doc.Document;
import cn.norvavio.moffice.service.doc.Bookmark;
import cn.norvavio.moffice.service.doc.Bookmarks;
import cn.norvavio.moffice.service.doc.Comment;
import cn.norvavio.moffice.service.doc.Comments;

import com.evtania.app.office.support.wps.params.ProtectionMode;
import com.evtania.app.support.BookmarkReplacement;
import com.evtania.app.support.appcompat.BookmarkList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WPSProDocumentService extends WPSProConnectionService {

    /**
     * Static, so it is shared by every instance of this class; it is assigned only in
     * onInterfaceReady, and isDocumentOpen treats any non-null value as an open document.
     */
    private static Document wpsDocument;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the service, so
     * the poller and applyDocumentSettings run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * A single poller instance is reused, so removeCallbacks in applyDocumentSettings can cancel
     * any queued run of it.
     */
    private DocumentReadyPoller readyPoller = new DocumentReadyPoller();

    @Override
    protected boolean isDocumentOpen() {
        return wpsDocument != null;
    }

    /**
     * override
     *
     * @param what    action
     * @param args    args
     * @param replyTo result callback
     * throws RemoteException
     */
    @Override
    protected void handleProperty(String what, Bundle args, Messenger replyTo) throws RemoteException {

        // Every command needs the document, so without one the request is dropped and nothing is
        // sent to replyTo.
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return;
        }

        // One Bundle is filled per request; comment deletion, the revision toggles and image
        // insertion never send it, and an unrecognised what is ignored.
        final Bundle data = new Bundle();
        if (what.equals("GET_WPS_BOOKMARKS")) {
            BookmarkList bookmarkNames = new BookmarkList();
            bookmarkNames.setBookmarkNames(getBookmarkNames());
            data.putParcelable("WPS_BOOKMARKS", bookmarkNames);
            sendReply(3301, data, replyTo);
        } else if (what.equals("GET_WPS_BOOKMARK")) {
            // A missing name becomes null, which never matches in getBookmarkText, so the reply
            // carries a null string.
            String bookmarkName = args.getString("WPS_BOOKMARK_NAME", null);
            String bookmarkText = getBookmarkText(bookmarkName);
            data.putString("WPS_BOOKMARK", bookmarkText);
            sendReply(3302, data, replyTo);
        } else if (what.equals("REPLACE_WPS_BOOKMARK")) {
            // replaceBookmark returns false for a null name or content, an empty bookmark list, no
            // match or a remote failure, and all of these produce the same failure text.
            boolean success = replaceBookmark(args.getString("REPLACE_WPS_BOOKMARK_NAME"), args.getString("REPLACE_WPS_BOOKMARK_CONTENT"));
            data.putString("MESSAGE", success ? "替换成功" : "替换失败");
            sendReply(3303, data, replyTo);
        } else if (what.equals("WPS_COMMENTS_GET_COUNT")) {
            // getCommentCount does not catch RemoteException, so a remote failure propagates out
            // of handleProperty and no reply is sent.
            int count = getCommentCount();
            data.putInt("WPS_COMMENT_COUNT_RETURN_VALUE", count);
            sendReply(3304, data, replyTo);
        } else if (what.equals("WPS_COMMENTS_DELETE_INDEX")) {
            // The index goes straight to Comments.item; a null item is skipped without error.
            deleteComment(args.getInt("WPS_COMMENTS_INDEX_VALUE"));
        } else if (what.equals("WPS_REVISIONS_ACCEPT_ALL")) {
            acceptAllRevisions();
        } else if (what.equals("WPS_REVISIONS_DENY_ALL")) {
            denyAllRevisions();
        } else if (what.equals("WPS_REVISIONS_EXIT")) {
            exitRevisionMode();
        } else if (what.equals("WPS_REVISIONS_ENTER")) {
            enterRevisionMode();
        } else if (what.equals("WPS_PROTECTION_ON")) {
            // If fromCode yields null, protectDocument falls back to ProtectionMode.NONE.
            String protection = protectDocument(args.getString("WPS_PROTECTION_PASSWORD"),
                    ProtectionMode.fromCode(args.getInt("WPS_PROTECTION_TYPE")));
            data.putString("WPS_PROTECTION_SETUP_RETURN_MESSAGE", protection);
            // Both protection commands reply with code 3305 and report the protection state read
            // after the attempt, alongside the message text.
            data.putBoolean("WPS_PROTECTION_SETUP_RETURN_VALUE", this.isProtected());
            sendReply(3305, data, replyTo);
        } else if (what.equals("WPS_PROTECTION_OFF")) {
            String protection = unprotectDocument(args.getString("WPS_PROTECTION_PASSWORD"));
            data.putString("WPS_PROTECTION_SETUP_RETURN_MESSAGE", protection);
            data.putBoolean("WPS_PROTECTION_SETUP_RETURN_VALUE", this.isProtected());
            sendReply(3305, data, replyTo);
        } else if (what.equals("WPS_EXPORT_IMAGE")) {
            int wpsPage = args.getInt("WPS_EXPORT_IMAGE_PAGE");
            String wpsPath = args.getString("WPS_EXPORT_IMAGE_PATH");
            String imageFormat = args.getString("WPS_EXPORT_IMAGE_FORMAT");
            // The reply echoes the requested page and path beside the boolean so the caller can
            // match it to its request.
            boolean result = this.exportImage(wpsPage, wpsPath, imageFormat);
            data.putBoolean("WPS_EXPORT_IMAGE_RETURN_VALUE", result);
            data.putInt("WPS_EXPORT_IMAGE_RETURN_MESSAGE1", wpsPage);
            data.putString("WPS_EXPORT_IMAGE_RETURN_MESSAGE2", wpsPath);
            sendReply(3306, data, replyTo);
        } else if (what.equals("WPS_INSERT_IMAGE")) {
            int pageIndex = args.getInt("WPS_INSERT_IMAGE_PAGE");
            String imagePath = args.getString("WPS_INSERT_IMAGE_PATH");
            int viewLeft = args.getInt("WPS_INSERT_IMAGE_VIEW_LEFT");
            int viewTop = args.getInt("WPS_INSERT_IMAGE_VIEW_TOP");
            int height = args.getInt("WPS_INSERT_IMAGE_HEIGHT");
            int width = args.getInt("WPS_INSERT_IMAGE_WIDTH");
            int charStart = args.getInt("WPS_INSERT_IMAGE_CHAR_ST");
            int charEnd = args.getInt("WPS_INSERT_IMAGE_CHAR_ED");
            // No reply is sent for this command; a missing image file returns silently.
            insertImage(pageIndex, imagePath, viewLeft, viewTop, height, width, charStart, charEnd);
        } else if (what.equals("WPS_COUNT_PAGE")) {
            data.putInt("WPS_COUNT_PAGE_VALUE", this.getPageCount());
            sendReply(3308, data, replyTo);
        } else if (what.equals("WPS_CURRENT_PAGE")) {
            data.putInt("WPS_CURRENT_PAGE_VALUE", this.getCurrentPage());
            sendReply(3309, data, replyTo);
        }
    }

    //------------------- All Commands Here -------------------

    protected int getPageCount() {
        // -1 is returned both when no document is open and when the remote call fails.
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return -1;
        }

        try {
            return wpsDocument.getPageCount();
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
        return -1;
    }

    protected int getCurrentPage() {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return -1;
        }

        try {
            return wpsDocument.getCurrentPageNum(100);
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
        return -1;
    }

    protected void enterRevisionMode() {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return;
        }

        try {
            wpsDocument.enterReviseMode();
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
    }

    protected void exitRevisionMode() {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return;
        }

        try {
            wpsDocument.exitReviseMode();
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
    }

    /**
     * Sets the user name recorded for changes; applyDocumentSettings calls it right after entering
     * revision mode.
     */
    protected void setRevisionAuthor(String userName) {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return;
        }

        try {
            wpsDocument.setUser(userName);
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
    }

    protected void acceptAllRevisions() {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return;
        }

        try {
            wpsDocument.acceptAllRevisions();
            Log.i("示例文档组件", "接受所有修订成功");
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
    }

    protected void denyAllRevisions() {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return;
        }

        try {
            wpsDocument.denyAllRevisions();
            Log.i("示例文档组件", "接受所有修订成功");
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
    }

    protected boolean exportImage(int page, String path, String fmtStr) {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return false;
        }

        try {
            // 未指定或无法识别的格式按 JPEG 导出
            PictureFormat fmt = null;
            if (fmtStr != null) {
                try {
                    // valueOf needs the exact enum constant name, case included; a mismatch throws
                    // IllegalArgumentException, which is swallowed so fmt stays null.
                    fmt = PictureFormat.valueOf(fmtStr);
                } catch (IllegalArgumentException ignore) {
                }
            }
            // The page is fetched three times, once to export and twice to read its width and
            // height; the result is exportPicture's own boolean, and a RemoteException yields
            // false.
            return wpsDocument.getPage(page).exportPicture(path,
                    fmt == null ? PictureFormat.JPEG : fmt, 100, wpsDocument.getPage(page).getWidth(),
                    wpsDocument.getPage(page).getHeight(), 72,
                    1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void insertImage(int pageIndex, String path, int viewLeft, int viewTop, int height, int width, int charStart, int charEnd) {
        try {
            File image = new File(path);
            // The path is checked on the local file system before any remote call.
            if (!image.exists()) {
                return;
            }
            // The picture is anchored to the character range from charStart to charEnd built by
            // range; the two boolean flags are passed as given.
            wpsDocument.addPicture(path, false, true, viewLeft, viewTop, height, width,
                    wpsDocument.range(charStart, charEnd));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    protected List<String> getBookmarkNames() {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return new ArrayList<>();
        }

        final List<String> bookmarkNames;
        try {
            bookmarkNames = new ArrayList<>();
            Bookmarks bookmarks = wpsDocument.getBookmarks();
            for (int i = 0; i < bookmarks.getCount(); i++) {
                // The loop treats the collection as 1-based: with three bookmarks, i runs 0 to 2
                // and items 1, 2 and 3 are fetched.
                Bookmark bookmark = bookmarks.item(i + 1);
                // _GoBack is left out of this listing only; getBookmarkText and replaceBookmark
                // still match it by name.
                if (bookmark == null || "_GoBack".equals(bookmark.getName())) {
                    continue;
                }
                bookmarkNames.add(bookmark.getName());
            }
            return bookmarkNames;
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
        // A remote failure also yields an empty list, the same as a document without bookmarks.
        return new ArrayList<>();
    }

    protected String getBookmarkText(final String bookmarkName) {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return null;
        }

        try {
            Bookmarks bookmarks = wpsDocument.getBookmarks();
            for (int i = 0; i < bookmarks.getCount(); i++) {
                Bookmark bookmark = bookmarks.item(i + 1);
                if (bookmark == null) {
                    continue;
                }
                // The first bookmark whose name equals bookmarkName wins; a null name never
                // matches, so the loop runs to the end.
                if (bookmarkName != null && bookmarkName.equals(bookmark.getName())) {
                    return bookmark.getRange().getText();
                }
            }
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
        // null covers no open document, no matching bookmark and a remote failure alike.
        return null;
    }

    protected boolean replaceBookmark(final String bookmarkName, final String content) {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return false;
        }

        // Null arguments are rejected before any remote call is made.
        if (bookmarkName == null || content == null) {
            Log.e("示例文档组件", "操作失败，指定了无效的书签名或者书签值");
            return false;
        }

        try {
            Bookmarks bookmarks = wpsDocument.getBookmarks();
            // An empty collection returns early with a warning instead of scanning.
            if (bookmarks.getCount() == 0) {
                Log.w("示例文档组件", "文档没有添加书签");
                return false;
            }
            for (int i = 0; i < bookmarks.getCount(); i++) {
                Bookmark bookmark = bookmarks.item(i + 1);
                if (bookmark == null) {
                    continue;
                }
                if (bookmarkName.equals(bookmark.getName())) {
                    // Only the first matching bookmark has its range text replaced; later
                    // duplicates keep their text.
                    bookmark.getRange().setText(content);
                    return true;
                }
            }
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike most helpers it lets RemoteException reach the caller; a null Comments collection
     * counts as 0.
     */
    protected int getCommentCount() throws RemoteException {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return 0;
        }

        Comments comments = wpsDocument.getComments();
        return comments != null ? comments.getCount() : 0;
    }

    protected void deleteComment(int index) throws RemoteException {
        if (!this.isDocumentOpen()) {
            Log.e("示例文档组件", "操作失败，文档未打开，请先打开或者新建文档");
            return;
        }

        Comments comments = wpsDocument.getComments();
        if (comments != null) {
            Comment comment = comments.item(index);
            if (comment != null) {
                comment.delete();
            }
        }
    }

    /**
     * wpsDocument is used directly, so this relies on the caller, as handleProperty does, having
     * confirmed the document is open.
     */
    protected String protectDocument(String password, ProtectionMode protectionMode) {
        try {
            // An already protected document is left untouched, so the given password and mode are
            // not applied.
            if (wpsDocument.isProtectOn()) {
                return "文档已经被保护！";
            }

            if (password == null) {
                // A null password is replaced by a fixed default, so protect always receives a
                // value.
                password = "11111111";
            }

            if (protectionMode == null) {
                protectionMode = ProtectionMode.NONE;
            }

            wpsDocument.protect(password, protectionMode.code, true);
            return "设置文档保护成功！";
        } catch (RemoteException e) {
            // Failures return a message instead of throwing, so handleProperty still sends its
            // reply.
            return "操作失败";
        }
    }

    protected String unprotectDocument(String password) {
        try {

            // An unprotected document returns early; otherwise the password is passed on
            // unchanged, even when null.
            if (!wpsDocument.isProtectOn()) {
                return "文档未加保护！";
            }

            wpsDocument.unprotect(password);
            return "文档解保护成功！";
        } catch (RemoteException e) {
            return "操作失败";
        }
    }

    /**
     * false is returned both for an unprotected document and for a remote failure.
     */
    protected boolean isProtected() {
        try {
            return wpsDocument.isProtectOn();
        } catch (RemoteException e) {
            Log.e("示例文档组件", "操作失败");
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onInterfaceReady(final IInterface service) {
        // Any other interface type is ignored and leaves the field unchanged; storing a Document
        // starts polling for load completion.
        if (service instanceof Document) {
            wpsDocument = (Document) service;
            this.scheduleReadyCheck();
        }
    }

    /**
     * 定时轮询文档是否就绪，就绪后开始处理文档设置。
     */
    void scheduleReadyCheck() {
        // post queues the poller on the handler's thread instead of running it inline.
        this.handler.post(this.readyPoller);
    }

    /**
     * Reposts itself every 150 ms until the document reports loaded; a load finishing at 400 ms is
     * seen by the checks at 0, 150, 300 and 450 ms, succeeding on the fourth.
     */
    class DocumentReadyPoller implements Runnable {
        @Override
        public void run() {
            // With the office connection lost the poller stops without reposting, so the settings
            // are not applied.
            if (!WPSProDocumentService.this.isOfficeConnected()) {
                Log.e("示例文档组件", "错误：文档服务未就绪");
                return;
            }

            boolean ready = false;
            try {
                if (wpsDocument != null) {
                    ready = wpsDocument.isLoadOK();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!ready) {
                WPSProDocumentService.this.handler.postDelayed(this, 150);
            } else {
                WPSProDocumentService.this.applyDocumentSettings();
            }
        }
    }

    /**
     * Runs once the document has loaded; an exception at any step skips the remaining steps,
     * including the open notification, and finally still clears the poller.
     */
    private void applyDocumentSettings() {
        try {
            if (this.params != null) {
                // ReadOnly hides handwritten comments, the reviewing pane and revision marks,
                // leaves revision mode, then disables editing and ink.
                if ("ReadOnly".equals(this.params.getMode())) {
                    wpsDocument.closeHandWriteComment();
                    wpsDocument.closeReviewingPane();
                    wpsDocument.hideRevisions();
                    // 退出修订
                    wpsDocument.exitReviseMode();
                    wpsDocument.setReadOnly(true);
                    wpsDocument.setInkForbidden(true);

                } else {
                    // In Signature mode the pen colour and thickness come from the background
                    // colour and scale parameters, and isPrintEnabled selects the highlighter over
                    // the plain pen; other modes switch to finger ink.
                    if (params.getMode().equals("Signature")) {
                        wpsDocument.setInkColor(this.params.getBackgroundColor());
                        wpsDocument.setInkThick(this.params.getScale());
                        if (params.isPrintEnabled()) {
                            wpsDocument.toggleToHighLightPen();

                        } else {
                            wpsDocument.toggleToPen();

                        }
                    } else {
                        wpsDocument.toggleInkFinger();
                    }

                    // isFullScreen selects revision tracking under the configured user name;
                    // otherwise revisions are hidden and revision mode is left.
                    if (this.params.isFullScreen()) {
                        this.enterRevisionMode();
                        this.setRevisionAuthor(params.getUserName());
                    } else {
                        wpsDocument.hideRevisions();
                        wpsDocument.exitReviseMode();
                    }

                    List<BookmarkReplacement> bookmarkReplacements = this.params.getBookmarks();
                    if (bookmarkReplacements != null && !bookmarkReplacements.isEmpty()) {
                        for (BookmarkReplacement repl : bookmarkReplacements) {
                            // Each replacement runs on its own; an unmatched or failed one returns
                            // false, which is ignored, and later ones still run.
                            replaceBookmark(repl.getBookmarkName(), repl.getReplacement());
                        }
                    }
                }
                // Reached in read-only and editable modes alike; a null document type is reported
                // as "unknown".
                this.notifyDocumentOpened(this.params.getCompatLevel(),
                        this.params.getDocumentType() != null ? this.params.getDocumentType().name() : "unknown");
            } else {
                Log.d("示例文档组件", "无效的参数：null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Removes any queued poller run, such as one posted by a second onInterfaceReady, so
            // polling stops here.
            this.handler.removeCallbacks(this.readyPoller);
        }
    }

}
