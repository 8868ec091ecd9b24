// Stand-in for androidx.emoji2's TypefaceEmojiRasterizer (emoji2 is served only as an AAR), under the R8 name the
// code uses: entry index of the metadata list its repo (app.push2.JobScheduler mode 2) holds; c() = getId(),
// b() = getCodepointsLength().
package q0;

import app.push2.JobScheduler;

public final class q_2 {
    public final JobScheduler repo;
    public final int index;

    public q_2(JobScheduler repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public int c() {
        return ((r0.b_2) repo.executor).ids[index];
    }

    public int b() {
        return ((r0.b_2) repo.executor).codepoints[index].length;
    }

    public int codepointAt(int i) {
        return ((r0.b_2) repo.executor).codepoints[index][i];
    }
}
