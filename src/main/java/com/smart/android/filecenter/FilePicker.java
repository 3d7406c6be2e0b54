/*
 * Holds state shared by every open file list screen in one process-wide instance: the selected
 * documents keyed by id string, an optional limit, the finish listener and a count of opened
 * pages. Observers are notified after every add or remove, even when nothing was actually added or
 * removed. reset clears the singleton, so the next getInstance starts with an empty map and a
 * count of zero.
 */
package com.smart.android.filecenter;

import com.smart.android.filecenter.model.DocumentModel;

import java.util.HashMap;
import java.util.Observable;

public class FilePicker extends Observable {

    private HashMap<String, DocumentModel> selectedDocuments = new HashMap<>();
    private OnTakeFinishListener listener;
    /**
     * 0 or less means no limit, as the fragment checks it before adding a selection.
     */
    private int maxCount;
    /**
     * Raised by addPage and read by the cancel and confirm buttons to know how many
     * FileListActivity screens to finish.
     */
    private int pageCount;
    private static FilePicker instance;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public OnTakeFinishListener getListener() {
        return listener;
    }

    public void setListener(OnTakeFinishListener listener) {
        this.listener = listener;
    }

    public static FilePicker getInstance() {
        if (instance == null) {
            // Creates the instance on first use; the second null check stops two threads that both
            // passed the first from each creating one.
            synchronized (FilePicker.class) {
                if (instance == null) {
                    instance = new FilePicker();
                }
            }
        }
        return instance;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void addPage() {
        this.pageCount += 1;
    }

    public HashMap<String, DocumentModel> getSelectedDocuments() {
        return selectedDocuments;
    }

    public void addSelectedDocument(DocumentModel document) {
        if (this.selectedDocuments != null && document != null) {
            this.selectedDocuments.put("" + document.getDocumentId(), document);
        }
        setChanged();
        notifyObservers();
    }

    public void removeSelectedDocument(long documentId) {
        if (this.selectedDocuments != null) {
            this.selectedDocuments.remove("" + documentId);
        }
        setChanged();
        notifyObservers();
    }

    public int getSelectedCount() {
        if (this.selectedDocuments != null) {
            return this.selectedDocuments.size();
        } else {
            return 0;
        }
    }

    public void reset() {
        if (instance != null) {
            // The old instance's map becomes null, which is why the other methods check for null;
            // anyone still holding the old instance sees counts of 0.
            this.selectedDocuments = null;
            this.listener = null;
            instance = null;
        }
    }

    public interface OnTakeFinishListener {
        void onTakeFinish();
    }
}
