// Stand-in for the NetEase NIM SDK team service: the teams the app's server made through the IM server's API
// (name, member accounts, muted members), kept in memory for the whole process.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TeamService {
    private final Map<String, TeamImpl> teams = new ConcurrentHashMap<>();

    /** The team, null when the IM server has no such team. */
    public Team queryTeamBlock(String teamId) {
        return teamId == null ? null : teams.get(teamId);
    }

    /** The team's member accounts (empty when unknown), as the server last set them. */
    public List<String> members(String teamId) {
        TeamImpl t = teamId == null ? null : teams.get(teamId);
        return t == null ? new ArrayList<>() : new ArrayList<>(t.members);
    }

    /** Whether the member may not speak in the team now. */
    public boolean isMuted(String teamId, String account) {
        TeamImpl t = teamId == null ? null : teams.get(teamId);
        Long until = t == null ? null : t.mutedUntil.get(account);
        return until != null && until > System.currentTimeMillis();
    }

    /** The server's API: creates or renames the team and sets its members and their mutes (account -> end time). */
    public void update(String teamId, String name, List<String> members, Map<String, Long> mutedUntil) {
        TeamImpl t = teams.computeIfAbsent(teamId, id -> new TeamImpl());
        t.name = name;
        t.members = new LinkedHashSet<>(members);
        t.mutedUntil = new ConcurrentHashMap<>(mutedUntil);
    }

    private static final class TeamImpl implements Team {
        String name;
        Set<String> members = new LinkedHashSet<>();
        Map<String, Long> mutedUntil = new ConcurrentHashMap<>();

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getMemberCount() {
            return members.size();
        }
    }
}
