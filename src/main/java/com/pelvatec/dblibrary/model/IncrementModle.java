/*
 * Holds one incremental update as four lists: organizations, members, organization-member
 * relations and conversations. Their element types match the inputs of OrgTask, MemberTask,
 * RelationTask and ConversationTask. The fields have no initializer, so a getter returns null
 * until its setter runs.
 */
package com.pelvatec.dblibrary.model;

import androidx.annotation.Keep;

import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.dbmodel.Organization_Member;

import java.util.ArrayList;

@Keep
public class IncrementModle {

    private ArrayList<Organization> organizes;

    private ArrayList<Member> persons;

    private ArrayList<Organization_Member> relations;

    private ArrayList<Conversation> chats;


    public ArrayList<Organization> getOrganizes() {
        return organizes;
    }

    public void setOrganizes(ArrayList<Organization> organizes) {
        this.organizes = organizes;
    }

    public ArrayList<Member> getPersons() {
        return persons;
    }

    public void setPersons(ArrayList<Member> persons) {
        this.persons = persons;
    }

    public ArrayList<Organization_Member> getRelations() {
        return relations;
    }

    public void setRelations(ArrayList<Organization_Member> relations) {
        this.relations = relations;
    }

    public ArrayList<Conversation> getChats() {
        return chats;
    }

    public void setChats(ArrayList<Conversation> chats) {
        this.chats = chats;
    }
}
