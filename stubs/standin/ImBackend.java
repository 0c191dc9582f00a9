// Stand-in for the IM service's servers: the in-memory state behind the IM SDK/UIKit stand-in
// (com.netease.*) and the REST stand-in's im/* endpoints. Accounts, friends, blacklist, teams,
// messages, recent contacts and system messages live here; listeners hear every change.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImBackend {

    // result codes (the SDK's ResponseCode values)
    public static final int OK = 200;
    public static final int ERR_AUTH = 302;
    public static final int ERR_PARAM = 414;
    public static final int ERR_NOT_FOUND = 404;
    public static final int ERR_FORBIDDEN = 403;
    public static final int ERR_EXISTS = 417;
    /** applyJoinTeam: the application was sent and awaits a manager */
    public static final int TEAM_APPLIED = 808;
    /** applyJoinTeam: already a member */
    public static final int TEAM_ALREADY_MEMBER = 809;

    // session types
    public static final int SESSION_P2P = 0;
    public static final int SESSION_TEAM = 1;
    public static final int SESSION_SYSTEM = 10;

    // team member types
    public static final int MEMBER_NORMAL = 0;
    public static final int MEMBER_OWNER = 1;
    public static final int MEMBER_MANAGER = 2;
    public static final int MEMBER_APPLY = 3;

    // team member notify types
    public static final int NOTIFY_ALL = 0;
    public static final int NOTIFY_MUTE = 1;

    // team verify (0 free, 1 apply, 2 private), invite / update (0 manager, 1 all), be-invite (0 need auth, 1 no auth)
    public static final int VERIFY_FREE = 0;
    public static final int VERIFY_APPLY = 1;
    public static final int VERIFY_PRIVATE = 2;

    // system message types
    public static final int SYS_APPLY_JOIN_TEAM = 0;
    public static final int SYS_REJECT_TEAM_APPLY = 1;
    public static final int SYS_TEAM_INVITE = 2;
    public static final int SYS_DECLINE_TEAM_INVITE = 3;
    public static final int SYS_ADD_FRIEND = 5;

    // system message status
    public static final int SYS_INIT = 0;
    public static final int SYS_PASSED = 1;
    public static final int SYS_DECLINED = 2;
    public static final int SYS_IGNORED = 3;
    public static final int SYS_EXPIRED = 4;

    // message status
    public static final int MSG_SENDING = 0;
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_FAIL = 2;
    public static final int MSG_READ = 3;
    public static final int MSG_UNREAD = 4;

    public static final class Account {
        public final String id;
        public String name;
        public String avatar;
        /** password/token checked at login; null accepts any */
        public String token;

        Account(String id) { this.id = id; }
    }

    public static final class Member {
        public final String tid;
        public final String account;
        public int type;
        public String nick;
        public int notify = NOTIFY_ALL;
        public long joinTime;

        Member(String tid, String account, int type) {
            this.tid = tid;
            this.account = account;
            this.type = type;
            this.joinTime = System.currentTimeMillis();
        }
    }

    public static final class Team {
        public final String id;
        public String name;
        /** the app's group type (REST "type") */
        public int type;
        public String icon;
        public String intro;
        public String announcement;
        public String owner;
        public int verifyType = VERIFY_APPLY;
        public int inviteMode = 0;
        public int updateMode = 0;
        public int beInviteMode = 0;
        public long createTime;
        public final LinkedHashMap<String, Member> members = new LinkedHashMap<>();

        Team(String id) { this.id = id; }

        public Member member(String account) { return members.get(account); }

        public int memberCount() { return members.size(); }

        public List<Member> memberList() { return new ArrayList<>(members.values()); }

        public int intId() {
            try { return Integer.parseInt(id); } catch (NumberFormatException e) { return 0; }
        }
    }

    public static final class Message {
        public final String uuid;
        public final long seq;
        public final String from;
        /** receiver account (P2P) or team id (team) */
        public final String to;
        public final int sessionType;
        public final String content;
        public final long time;
        public int msgType;
        public String attachJson;
        public int status = MSG_SUCCESS;

        Message(String uuid, long seq, String from, String to, int sessionType, String content, long time) {
            this.uuid = uuid;
            this.seq = seq;
            this.from = from;
            this.to = to;
            this.sessionType = sessionType;
            this.content = content;
            this.time = time;
        }

        /** the session id as seen by account: the other party for P2P, the team for team. */
        public String sessionIdFor(String account) {
            return sessionType == SESSION_P2P && to.equals(account) ? from : to;
        }
    }

    public static final class Recent {
        public final String owner;
        public final String contactId;
        public final int sessionType;
        public Message last;
        public int unread;
        public long tag;
        public int msgStatus = MSG_SUCCESS;
        /** someone @-mentioned the owner here since the owner last opened the session */
        public boolean aited;

        Recent(String owner, String contactId, int sessionType) {
            this.owner = owner;
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        public long time() { return last == null ? 0 : last.time; }
    }

    public static final class SysMessage {
        public final long id;
        /** the receiver */
        public final String owner;
        public final int type;
        public final String from;
        /** team id for team messages, otherwise the sender's account */
        public final String target;
        public final String content;
        public final long time;
        public int status = SYS_INIT;
        public boolean unread = true;
        public String attach;

        SysMessage(long id, String owner, int type, String from, String target, String content, long time) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.from = from;
            this.target = target;
            this.content = content;
            this.time = time;
        }
    }

    /** Hears every change; all methods are optional. Called on the thread that made the change. */
    public interface Listener {
        default void onFriendsChanged(String owner, List<String> added, List<String> deleted) {}
        default void onBlacklistChanged(String owner, List<String> added, List<String> removed) {}
        default void onUserInfoChanged(List<String> accounts) {}
        /** team created or its fields/member count changed */
        default void onTeamUpdated(Team team) {}
        /** the team is gone for these accounts (team removed, or they quit / were kicked) */
        default void onTeamRemoved(Team team, List<String> accounts) {}
        default void onMembersChanged(String tid, List<Member> updated, List<Member> removed) {}
        default void onMessage(Message message) {}
        default void onMessageStatus(Message message) {}
        default void onRecentChanged(String owner, List<Recent> recents) {}
        default void onRecentDeleted(String owner, Recent recent) {}
        default void onSystemMessage(SysMessage message) {}
        default void onSystemUnreadChanged(String owner, int unread) {}
    }

    /**
     * All state lives in static, in-memory fields of this one process, so every account signed in
     * here shares it and it is gone when the process ends, unlike the IM service's servers, which
     * keep accounts, teams and messages between runs and for separate devices.
     */
    private static final Object LOCK = new Object();
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private static final LinkedHashMap<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, LinkedHashSet<String>> friends = new HashMap<>();
    private static final Map<String, LinkedHashSet<String>> blacklists = new HashMap<>();
    private static final Map<String, Set<String>> mutedP2P = new HashMap<>();
    private static final LinkedHashMap<String, Team> teams = new LinkedHashMap<>();
    private static final List<Message> messages = new ArrayList<>();
    private static final Map<String, LinkedHashMap<String, Recent>> recents = new HashMap<>();
    /** owner|type|session -> seq up to which history was cleared */
    private static final Map<String, Long> clearedUpTo = new HashMap<>();
    private static final List<SysMessage> sysMessages = new ArrayList<>();
    private static String current;
    private static long seq;
    private static long sysSeq;
    private static int teamSeq = 100000;

    private ImBackend() {}

    // ---------------------------------------------------------------- listeners / reset

    public static void addListener(Listener l) { listeners.add(l); }

    public static void removeListener(Listener l) { listeners.remove(l); }

    /** Forgets all state (listeners stay) for tests. */
    public static void reset() {
        synchronized (LOCK) {
            accounts.clear();
            friends.clear();
            blacklists.clear();
            mutedP2P.clear();
            teams.clear();
            messages.clear();
            recents.clear();
            clearedUpTo.clear();
            sysMessages.clear();
            current = null;
            seq = 0;
            sysSeq = 0;
            teamSeq = 100000;
        }
    }

    // ---------------------------------------------------------------- accounts and login

    /** Adds or updates an account; null name/avatar/token leave what is there. */
    public static Account registerAccount(String id, String name, String avatar, String token) {
        synchronized (LOCK) {
            Account a = accounts.get(id);
            if (a == null) {
                a = new Account(id);
                a.name = id;
                accounts.put(id, a);
            }
            if (name != null) a.name = name;
            if (avatar != null) a.avatar = avatar;
            if (token != null) a.token = token;
            return a;
        }
    }

    public static Account getAccount(String id) {
        synchronized (LOCK) { return id == null ? null : accounts.get(id); }
    }

    public static List<Account> getAccounts() {
        synchronized (LOCK) { return new ArrayList<>(accounts.values()); }
    }

    /** Display name of an account (its id when unknown). */
    public static String nameOf(String id) {
        Account a = getAccount(id);
        return a == null || a.name == null ? id : a.name;
    }

    public static void updateAccount(String id, String name, String avatar) {
        synchronized (LOCK) {
            Account a = accounts.get(id);
            if (a == null) return;
            if (name != null) a.name = name;
            if (avatar != null) a.avatar = avatar;
        }
        for (Listener l : listeners) l.onUserInfoChanged(Collections.singletonList(id));
    }

    /** OK and the account becomes the current one, or ERR_AUTH (unknown account / wrong token). */
    public static int login(String account, String token) {
        synchronized (LOCK) {
            Account a = account == null ? null : accounts.get(account);
            if (a == null || (a.token != null && !a.token.equals(token))) return ERR_AUTH;
            current = account;
            return OK;
        }
    }

    public static void logout() {
        synchronized (LOCK) { current = null; }
    }

    /** The signed-in IM account, or null. */
    public static String currentAccount() {
        return current;
    }

    // ---------------------------------------------------------------- friends, blacklist, mute

    private static LinkedHashSet<String> set(Map<String, LinkedHashSet<String>> m, String key) {
        LinkedHashSet<String> s = m.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            m.put(key, s);
        }
        return s;
    }

    /** Makes a and b friends of each other. */
    public static void addFriend(String a, String b) {
        boolean changed;
        synchronized (LOCK) {
            changed = set(friends, a).add(b) | set(friends, b).add(a);
        }
        if (changed) {
            for (Listener l : listeners) {
                l.onFriendsChanged(a, Collections.singletonList(b), Collections.<String>emptyList());
                l.onFriendsChanged(b, Collections.singletonList(a), Collections.<String>emptyList());
            }
        }
    }

    public static void deleteFriend(String a, String b) {
        boolean changed;
        synchronized (LOCK) {
            changed = set(friends, a).remove(b) | set(friends, b).remove(a);
        }
        if (changed) {
            for (Listener l : listeners) {
                l.onFriendsChanged(a, Collections.<String>emptyList(), Collections.singletonList(b));
                l.onFriendsChanged(b, Collections.<String>emptyList(), Collections.singletonList(a));
            }
        }
    }

    public static boolean isFriend(String owner, String other) {
        synchronized (LOCK) { return set(friends, owner).contains(other); }
    }

    public static List<String> getFriends(String owner) {
        synchronized (LOCK) { return new ArrayList<>(set(friends, owner)); }
    }

    public static void addToBlacklist(String owner, String other) {
        boolean changed;
        synchronized (LOCK) { changed = set(blacklists, owner).add(other); }
        if (changed) for (Listener l : listeners)
            l.onBlacklistChanged(owner, Collections.singletonList(other), Collections.<String>emptyList());
    }

    public static void removeFromBlacklist(String owner, String other) {
        boolean changed;
        synchronized (LOCK) { changed = set(blacklists, owner).remove(other); }
        if (changed) for (Listener l : listeners)
            l.onBlacklistChanged(owner, Collections.<String>emptyList(), Collections.singletonList(other));
    }

    public static boolean isInBlacklist(String owner, String other) {
        synchronized (LOCK) { return set(blacklists, owner).contains(other); }
    }

    public static List<String> getBlacklist(String owner) {
        synchronized (LOCK) { return new ArrayList<>(set(blacklists, owner)); }
    }

    /** P2P message notification for owner about other. */
    public static void setP2PNotify(String owner, String other, boolean notify) {
        synchronized (LOCK) {
            Set<String> s = mutedP2P.get(owner);
            if (s == null) mutedP2P.put(owner, s = new HashSet<>());
            if (notify) s.remove(other); else s.add(other);
        }
    }

    public static boolean isP2PNotify(String owner, String other) {
        synchronized (LOCK) {
            Set<String> s = mutedP2P.get(owner);
            return s == null || !s.contains(other);
        }
    }

    /** A friend request from -> to: direct adds at once, otherwise an AddFriend system message awaits to. */
    public static void requestFriend(String from, String to, boolean direct, String msg) {
        if (direct) addFriend(from, to);
        SysMessage m = addSystemMessage(to, SYS_ADD_FRIEND, from, from, msg);
        if (direct) setSystemMessageStatus(m.id, SYS_PASSED);
    }

    /** to answers from's friend request. */
    public static void ackFriendRequest(String to, String from, boolean agree) {
        if (agree) addFriend(from, to);
        synchronized (LOCK) {
            for (SysMessage m : sysMessages) {
                if (m.owner.equals(to) && m.type == SYS_ADD_FRIEND && from.equals(m.from) && m.status == SYS_INIT) {
                    m.status = agree ? SYS_PASSED : SYS_DECLINED;
                }
            }
        }
    }

    // ---------------------------------------------------------------- teams

    /** Creates a team owned by owner with the given members; returns its id (a numeric string). */
    public static Team createTeam(String owner, String name, int type, String icon, Collection<String> members) {
        Team t;
        synchronized (LOCK) {
            String id;
            do { id = String.valueOf(++teamSeq); } while (teams.containsKey(id));
            t = new Team(id);
            t.name = name;
            t.type = type;
            t.icon = icon;
            t.owner = owner;
            t.createTime = System.currentTimeMillis();
            if (owner != null) t.members.put(owner, new Member(id, owner, MEMBER_OWNER));
            if (members != null) for (String m : members) {
                if (m != null && !t.members.containsKey(m)) t.members.put(m, new Member(id, m, MEMBER_NORMAL));
            }
            teams.put(id, t);
        }
        for (Listener l : listeners) {
            l.onTeamUpdated(t);
            l.onMembersChanged(t.id, t.memberList(), Collections.<Member>emptyList());
        }
        return t;
    }

    public static Team getTeam(String tid) {
        synchronized (LOCK) { return tid == null ? null : teams.get(tid); }
    }

    public static Team findTeamByName(String name) {
        synchronized (LOCK) {
            for (Team t : teams.values()) if (t.name != null && t.name.equals(name)) return t;
            return null;
        }
    }

    public static List<Team> getAllTeams() {
        synchronized (LOCK) { return new ArrayList<>(teams.values()); }
    }

    /** Teams account is a member of (not an applicant). */
    public static List<Team> getTeamsOf(String account) {
        synchronized (LOCK) {
            List<Team> r = new ArrayList<>();
            for (Team t : teams.values()) {
                Member m = t.members.get(account);
                if (m != null && m.type != MEMBER_APPLY) r.add(t);
            }
            return r;
        }
    }

    public static List<Member> getMembers(String tid) {
        synchronized (LOCK) {
            Team t = teams.get(tid);
            return t == null ? new ArrayList<Member>() : t.memberList();
        }
    }

    public static Member getMember(String tid, String account) {
        synchronized (LOCK) {
            Team t = teams.get(tid);
            return t == null ? null : t.members.get(account);
        }
    }

    /** Changes any non-null field: name, icon, intro, announcement, type. */
    public static int updateTeam(String tid, String name, String icon, String intro, String announcement, Integer type) {
        Team t;
        synchronized (LOCK) {
            t = teams.get(tid);
            if (t == null) return ERR_NOT_FOUND;
            if (name != null) t.name = name;
            if (icon != null) t.icon = icon;
            if (intro != null) t.intro = intro;
            if (announcement != null) t.announcement = announcement;
            if (type != null) t.type = type;
        }
        for (Listener l : listeners) l.onTeamUpdated(t);
        return OK;
    }

    /** Sets verifyType / inviteMode / updateMode / beInviteMode (any non-null). */
    public static int updateTeamModes(String tid, Integer verify, Integer invite, Integer update, Integer beInvite) {
        Team t;
        synchronized (LOCK) {
            t = teams.get(tid);
            if (t == null) return ERR_NOT_FOUND;
            if (verify != null) t.verifyType = verify;
            if (invite != null) t.inviteMode = invite;
            if (update != null) t.updateMode = update;
            if (beInvite != null) t.beInviteMode = beInvite;
        }
        for (Listener l : listeners) l.onTeamUpdated(t);
        return OK;
    }

    /** Adds members as normal members at once (an applicant becomes normal). */
    public static int addMembers(String tid, Collection<String> accounts) {
        Team t;
        List<Member> added = new ArrayList<>();
        synchronized (LOCK) {
            t = teams.get(tid);
            if (t == null) return ERR_NOT_FOUND;
            for (String a : accounts) {
                if (a == null) continue;
                Member m = t.members.get(a);
                if (m == null) {
                    m = new Member(tid, a, MEMBER_NORMAL);
                    t.members.put(a, m);
                    added.add(m);
                } else if (m.type == MEMBER_APPLY) {
                    m.type = MEMBER_NORMAL;
                    added.add(m);
                }
            }
        }
        if (!added.isEmpty()) for (Listener l : listeners) {
            l.onTeamUpdated(t);
            l.onMembersChanged(tid, added, Collections.<Member>emptyList());
        }
        return OK;
    }

    public static int kickMembers(String tid, Collection<String> accounts) {
        Team t;
        List<Member> removed = new ArrayList<>();
        synchronized (LOCK) {
            t = teams.get(tid);
            if (t == null) return ERR_NOT_FOUND;
            for (String a : accounts) {
                Member m = t.members.get(a);
                if (m != null && m.type == MEMBER_OWNER) return ERR_FORBIDDEN;
            }
            for (String a : accounts) {
                Member m = t.members.remove(a);
                if (m != null) removed.add(m);
            }
        }
        if (!removed.isEmpty()) {
            List<String> gone = new ArrayList<>();
            for (Member m : removed) gone.add(m.account);
            for (Listener l : listeners) {
                l.onMembersChanged(tid, Collections.<Member>emptyList(), removed);
                l.onTeamUpdated(t);
                l.onTeamRemoved(t, gone);
            }
        }
        return OK;
    }

    /** account leaves the team; the owner can't quit (dismiss or transfer first). */
    public static int quitTeam(String tid, String account) {
        Member m = getMember(tid, account);
        if (m == null) return ERR_NOT_FOUND;
        if (m.type == MEMBER_OWNER) return ERR_FORBIDDEN;
        return kickMembers(tid, Collections.singletonList(account));
    }

    /** Removes the team for everyone. */
    public static int dismissTeam(String tid) {
        Team t;
        List<String> gone;
        synchronized (LOCK) {
            t = teams.remove(tid);
            if (t == null) return ERR_NOT_FOUND;
            gone = new ArrayList<>(t.members.keySet());
        }
        for (Listener l : listeners) l.onTeamRemoved(t, gone);
        return OK;
    }

    /** Makes newOwner the owner; the old owner becomes a normal member, or leaves when quit. */
    public static int transferOwner(String tid, String newOwner, boolean quit) {
        Team t;
        List<Member> changed = new ArrayList<>();
        synchronized (LOCK) {
            t = teams.get(tid);
            if (t == null) return ERR_NOT_FOUND;
            Member n = t.members.get(newOwner);
            if (n == null) return ERR_NOT_FOUND;
            Member o = t.owner == null ? null : t.members.get(t.owner);
            if (o != null) {
                o.type = MEMBER_NORMAL;
                changed.add(o);
            }
            n.type = MEMBER_OWNER;
            changed.add(n);
            t.owner = newOwner;
        }
        for (Listener l : listeners) {
            l.onTeamUpdated(t);
            l.onMembersChanged(tid, changed, Collections.<Member>emptyList());
        }
        if (quit && changed.size() > 1) kickMembers(tid, Collections.singletonList(changed.get(0).account));
        return OK;
    }

    /** Sets each account's type to MEMBER_MANAGER (manager=true) or MEMBER_NORMAL. */
    public static int setManagers(String tid, Collection<String> accounts, boolean manager) {
        List<Member> changed = new ArrayList<>();
        synchronized (LOCK) {
            Team t = teams.get(tid);
            if (t == null) return ERR_NOT_FOUND;
            for (String a : accounts) {
                Member m = t.members.get(a);
                if (m == null || m.type == MEMBER_OWNER || m.type == MEMBER_APPLY) continue;
                m.type = manager ? MEMBER_MANAGER : MEMBER_NORMAL;
                changed.add(m);
            }
        }
        for (Listener l : listeners) l.onMembersChanged(tid, changed, Collections.<Member>emptyList());
        return OK;
    }

    public static int setMemberNick(String tid, String account, String nick) {
        Member m = getMember(tid, account);
        if (m == null) return ERR_NOT_FOUND;
        m.nick = nick;
        for (Listener l : listeners) l.onMembersChanged(tid, Collections.singletonList(m), Collections.<Member>emptyList());
        return OK;
    }

    /** NOTIFY_ALL or NOTIFY_MUTE for account in the team. */
    public static int setMemberNotify(String tid, String account, int notify) {
        Member m = getMember(tid, account);
        if (m == null) return ERR_NOT_FOUND;
        m.notify = notify;
        Team t = getTeam(tid);
        for (Listener l : listeners) {
            l.onMembersChanged(tid, Collections.singletonList(m), Collections.<Member>emptyList());
            l.onTeamUpdated(t);
        }
        return OK;
    }

    /** account asks to join: OK (joined, team free to join), TEAM_APPLIED (owner and managers get an apply message),
     *  TEAM_ALREADY_MEMBER, ERR_FORBIDDEN (private team) or ERR_NOT_FOUND. */
    public static int applyJoinTeam(String tid, String account, String postscript) {
        Team t = getTeam(tid);
        if (t == null) return ERR_NOT_FOUND;
        if (t.members.containsKey(account) && t.members.get(account).type != MEMBER_APPLY) return TEAM_ALREADY_MEMBER;
        if (t.verifyType == VERIFY_PRIVATE) return ERR_FORBIDDEN;
        if (t.verifyType == VERIFY_FREE) return addMembers(tid, Collections.singletonList(account));
        for (Member m : t.memberList()) {
            if (m.type == MEMBER_OWNER || m.type == MEMBER_MANAGER) {
                addSystemMessage(m.account, SYS_APPLY_JOIN_TEAM, account, tid, postscript);
            }
        }
        return TEAM_APPLIED;
    }

    /** A manager passes (or rejects) account's apply. */
    public static int answerApply(String tid, String account, boolean pass, String reason) {
        if (getTeam(tid) == null) return ERR_NOT_FOUND;
        settleTeamMessages(tid, account, SYS_APPLY_JOIN_TEAM, pass ? SYS_PASSED : SYS_DECLINED);
        if (pass) return addMembers(tid, Collections.singletonList(account));
        addSystemMessage(account, SYS_REJECT_TEAM_APPLY, current, tid, reason);
        return OK;
    }

    /** inviter invites accounts: each gets a TeamInvite system message (joins at once when the team needs no auth). */
    public static int inviteMembers(String tid, String inviter, Collection<String> accounts, String postscript) {
        Team t = getTeam(tid);
        if (t == null) return ERR_NOT_FOUND;
        if (t.beInviteMode == 1) return addMembers(tid, accounts);
        for (String a : accounts) addSystemMessage(a, SYS_TEAM_INVITE, inviter, tid, postscript);
        return OK;
    }

    /** account answers inviter's invitation. */
    public static int answerInvite(String tid, String account, String inviter, boolean accept, String reason) {
        if (getTeam(tid) == null) return ERR_NOT_FOUND;
        settleTeamMessages(tid, null, SYS_TEAM_INVITE, accept ? SYS_PASSED : SYS_DECLINED, account);
        if (accept) return addMembers(tid, Collections.singletonList(account));
        if (inviter != null) addSystemMessage(inviter, SYS_DECLINE_TEAM_INVITE, account, tid, reason);
        return OK;
    }

    private static void settleTeamMessages(String tid, String from, int type, int status, String... owner) {
        synchronized (LOCK) {
            for (SysMessage m : sysMessages) {
                if (m.type == type && tid.equals(m.target) && m.status == SYS_INIT
                        && (from == null || from.equals(m.from)) && (owner.length == 0 || owner[0].equals(m.owner))) {
                    m.status = status;
                }
            }
        }
    }

    // ---------------------------------------------------------------- messages and recent contacts

    private static Recent recent(String owner, String contactId, int type) {
        LinkedHashMap<String, Recent> m = recents.get(owner);
        if (m == null) recents.put(owner, m = new LinkedHashMap<>());
        String key = type + "|" + contactId;
        Recent r = m.get(key);
        if (r == null) m.put(key, r = new Recent(owner, contactId, type));
        return r;
    }

    /** Stores a message (from sends to an account or team) and updates everyone's recent contacts. */
    public static Message sendMessage(String uuid, String from, String to, int sessionType, String content,
                                      int msgType, String attachJson) {
        Message msg;
        Map<String, Recent> touched = new LinkedHashMap<>();
        synchronized (LOCK) {
            long now = System.currentTimeMillis();
            msg = new Message(uuid == null ? java.util.UUID.randomUUID().toString() : uuid, ++seq, from, to,
                    sessionType, content, now);
            msg.msgType = msgType;
            msg.attachJson = attachJson;
            List<String> receivers = new ArrayList<>();
            if (sessionType == SESSION_TEAM) {
                Team t = teams.get(to);
                if (t == null || !t.members.containsKey(from)) {
                    msg.status = MSG_FAIL;
                } else {
                    receivers.addAll(t.members.keySet());
                }
            } else {
                receivers.add(from);
                if (isInBlacklist(to, from)) msg.status = MSG_FAIL; else receivers.add(to);
            }
            if (!receivers.contains(from)) receivers.add(0, from);
            messages.add(msg);
            for (String r : receivers) {
                Recent rc = recent(r, msg.sessionIdFor(r), sessionType);
                rc.last = msg;
                rc.msgStatus = msg.status;
                if (!r.equals(from)) rc.unread++;
                touched.put(r, rc);
            }
        }
        for (Listener l : listeners) {
            l.onMessage(msg);
            for (Recent r : touched.values()) l.onRecentChanged(r.owner, Collections.singletonList(r));
        }
        return msg;
    }

    /** Messages of one session as account sees it (oldest first), after any clear. */
    public static List<Message> getMessages(String account, String sessionId, int sessionType) {
        synchronized (LOCK) {
            Long cleared = clearedUpTo.get(account + "|" + sessionType + "|" + sessionId);
            List<Message> r = new ArrayList<>();
            for (Message m : messages) {
                if (m.sessionType != sessionType || (cleared != null && m.seq <= cleared)) continue;
                if (sessionType == SESSION_TEAM ? m.to.equals(sessionId)
                        : (m.from.equals(account) && m.to.equals(sessionId)) || (m.from.equals(sessionId) && m.to.equals(account))) {
                    r.add(m);
                }
            }
            return r;
        }
    }

    public static Message findMessage(String uuid) {
        synchronized (LOCK) {
            for (Message m : messages) if (m.uuid.equals(uuid)) return m;
            return null;
        }
    }

    /** Changes a stored message's status (MSG_*) and tells the listeners. */
    public static void setMessageStatus(String uuid, int status) {
        Message m = findMessage(uuid);
        if (m == null) return;
        m.status = status;
        for (Listener l : listeners) l.onMessageStatus(m);
    }

    /** account's recent contacts, newest first. */
    public static List<Recent> getRecents(String account) {
        synchronized (LOCK) {
            LinkedHashMap<String, Recent> m = recents.get(account);
            List<Recent> r = m == null ? new ArrayList<Recent>() : new ArrayList<>(m.values());
            Collections.sort(r, (a, b) -> Long.compare(b.last == null ? 0 : b.last.seq, a.last == null ? 0 : a.last.seq));
            return r;
        }
    }

    public static void deleteRecent(String account, String contactId, int sessionType) {
        Recent r;
        synchronized (LOCK) {
            LinkedHashMap<String, Recent> m = recents.get(account);
            r = m == null ? null : m.remove(sessionType + "|" + contactId);
        }
        if (r != null) for (Listener l : listeners) l.onRecentDeleted(account, r);
    }

    /** Hides the session's history from account; its recent contact stays with no unread. */
    public static void clearHistory(String account, String sessionId, int sessionType) {
        Recent r = null;
        synchronized (LOCK) {
            clearedUpTo.put(account + "|" + sessionType + "|" + sessionId, seq);
            LinkedHashMap<String, Recent> m = recents.get(account);
            if (m != null) r = m.get(sessionType + "|" + sessionId);
            if (r != null) r.unread = 0;
        }
        if (r != null) for (Listener l : listeners) l.onRecentChanged(account, Collections.singletonList(r));
    }

    /** Sets the session's unread count to 0 for account. */
    public static void clearUnread(String account, String sessionId, int sessionType) {
        Recent r;
        synchronized (LOCK) {
            LinkedHashMap<String, Recent> m = recents.get(account);
            r = m == null ? null : m.get(sessionType + "|" + sessionId);
            if (r == null || r.unread == 0) return;
            r.unread = 0;
        }
        for (Listener l : listeners) l.onRecentChanged(account, Collections.singletonList(r));
    }

    /** Marks or unmarks the session's recent contact as @-mentioning account. */
    public static void setRecentAited(String account, String sessionId, int sessionType, boolean aited) {
        synchronized (LOCK) {
            LinkedHashMap<String, Recent> m = recents.get(account);
            Recent r = m == null ? null : m.get(sessionType + "|" + sessionId);
            if (r != null) r.aited = aited;
        }
    }

    public static int getTotalUnread(String account) {
        int n = 0;
        for (Recent r : getRecents(account)) n += r.unread;
        return n;
    }

    // ---------------------------------------------------------------- system messages

    /** Adds a system message for owner (unread, status init) and tells the listeners. */
    public static SysMessage addSystemMessage(String owner, int type, String from, String target, String content) {
        // The id comes from a per-process counter that reset() sets back to 0, so the ids restart
        // at 1 after a reset, unlike ids issued by the service's servers.
        SysMessage m;
        synchronized (LOCK) {
            m = new SysMessage(++sysSeq, owner, type, from, target, content, System.currentTimeMillis());
            sysMessages.add(m);
        }
        int unread = getSystemUnread(owner, null);
        for (Listener l : listeners) {
            l.onSystemMessage(m);
            l.onSystemUnreadChanged(owner, unread);
        }
        return m;
    }

    /** owner's system messages of the given types (all when null), newest first. */
    public static List<SysMessage> getSystemMessages(String owner, Collection<Integer> types, int offset, int limit) {
        synchronized (LOCK) {
            List<SysMessage> r = new ArrayList<>();
            for (int i = sysMessages.size() - 1; i >= 0; i--) {
                SysMessage m = sysMessages.get(i);
                if (m.owner.equals(owner) && (types == null || types.contains(m.type))) r.add(m);
            }
            if (offset >= r.size()) return new ArrayList<>();
            return new ArrayList<>(r.subList(Math.max(0, offset), limit <= 0 ? r.size() : Math.min(r.size(), offset + limit)));
        }
    }

    public static SysMessage getSystemMessage(long id) {
        synchronized (LOCK) {
            for (SysMessage m : sysMessages) if (m.id == id) return m;
            return null;
        }
    }

    public static void setSystemMessageStatus(long id, int status) {
        SysMessage m = getSystemMessage(id);
        if (m != null) m.status = status;
    }

    public static int getSystemUnread(String owner, Collection<Integer> types) {
        synchronized (LOCK) {
            int n = 0;
            for (SysMessage m : sysMessages) {
                if (m.unread && m.owner.equals(owner) && (types == null || types.contains(m.type))) n++;
            }
            return n;
        }
    }

    /** Marks owner's system messages of these types (all when null) read. */
    public static void resetSystemUnread(String owner, Collection<Integer> types) {
        synchronized (LOCK) {
            for (SysMessage m : sysMessages) {
                if (m.owner.equals(owner) && (types == null || types.contains(m.type))) m.unread = false;
            }
        }
        int unread = getSystemUnread(owner, null);
        for (Listener l : listeners) l.onSystemUnreadChanged(owner, unread);
    }

    public static void deleteSystemMessage(long id) {
        synchronized (LOCK) {
            for (int i = 0; i < sysMessages.size(); i++) {
                if (sysMessages.get(i).id == id) {
                    sysMessages.remove(i);
                    return;
                }
            }
        }
    }
}
