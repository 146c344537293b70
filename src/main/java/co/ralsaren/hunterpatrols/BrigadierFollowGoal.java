/*
 * Movement goal that walks a hunter back to its living brigadier leader while neither the hunter
 * nor the squad has a target. It starts beyond 4 blocks (squared distance 16) and keeps going
 * until within 3 blocks (9), so the hunter does not flicker at a single threshold.
 */
package co.ralsaren.hunterpatrols;

import de.teamlapen.vampirism.entity.hunter.HunterBaseEntity;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;

public final class BrigadierFollowGoal extends Goal {
    /**
     * These keys live in entity persistent data and are also read by BrigadierSquad and
     * BrigadierAssistGoal.
     */
    public static final String REINFORCEMENT_TAG="VCOBrigadierReinforcement";
    public static final String LEADER_TAG="VCOBrigadierLeaderUUID";

    private final HunterBaseEntity hunter;
    private HunterBrigadierEntity leader;
    private int nextMove;

    public BrigadierFollowGoal(HunterBaseEntity hunter){this.hunter=hunter;setFlags(EnumSet.of(Flag.MOVE));}

    public boolean canUse(){
        if(hunter instanceof HunterBrigadierEntity||hunter.getTarget()!=null||!(hunter.level() instanceof ServerLevel level)||!hunter.getPersistentData().hasUUID(LEADER_TAG))return false;
        Entity found=level.getEntity(hunter.getPersistentData().getUUID(LEADER_TAG));
        if(!(found instanceof HunterBrigadierEntity b)||!b.isAlive()||BrigadierSquad.target(hunter,b)!=null)return false;
        leader=b;
        return hunter.distanceToSqr(b)>16;
    }

    public boolean canContinueToUse(){return leader!=null&&leader.isAlive()&&BrigadierSquad.target(hunter,leader)==null&&hunter.getTarget()==null&&hunter.distanceToSqr(leader)>9;}

    public void tick(){
        // Re-paths at most every 5 ticks, using speed 1.35 beyond 10 blocks (squared distance 100)
        // and 1.25 otherwise.
        if(hunter.tickCount>=nextMove){
            nextMove=hunter.tickCount+5;
            double dist=hunter.distanceToSqr(leader);
            hunter.getNavigation().moveTo(leader,dist>100?1.35:1.25);
        }
    }

    public void stop(){hunter.getNavigation().stop();leader=null;}
}
