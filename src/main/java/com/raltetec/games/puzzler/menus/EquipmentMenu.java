/*
 * Runs the in-game store: a scrolling list of every gun, plus overlays to buy or sell one gun,
 * pick which inventory slot is equipped, and buy ammo. A press in inputDownEvent records the start
 * y, inputMoveEvent drags the list and marks the gesture as a scroll, inputUpEvent either starts a
 * fling or handles a tap according to which overlay flag is set, and update carries the fling on.
 * The shown code never sets more than one of bEquipMenu, bBuyMenu and bAmmoMenu at a time; render
 * draws the list and then whichever overlay is active. Gun purchases, sales and equip changes
 * adjust world.worldCash or the player and then call world.sg.save.
 */
package com.raltetec.games.puzzler.menus;

import com.raltetec.games.puzzler.Assets;
import com.raltetec.games.puzzler.Camera;
import com.raltetec.games.puzzler.World;
import com.raltetec.games.puzzler.entity.Player;
import com.raltetec.games.puzzler.gl.SpriteBatcher;
import com.raltetec.games.puzzler.gl.Text;
import com.raltetec.games.puzzler.gun.Gun;
import com.raltetec.games.puzzler.gun.GunStats;

public class EquipmentMenu extends Menu {
  /**
   * SLIDER_WIDTH sets the scrollbar track width and how far the slider is shifted left and down so
   * it sits centred on its position.
   */
  private static final float SLIDER_WIDTH = 0.5f, PADDINGY = 0.5f;
  /**
   * Subtracted from every row's original y; drags and flings keep it between cam.viewHeight-52.5
   * (list scrolled to its end) and 2.5 (list at its top).
   */
  private float itemScroll = 0;
  /**
   * Filled only for the first Assets.GUNS_TOTAL entries, so GUNS_TOTAL must not exceed 21 or the
   * constructor indexes past the end.
   */
  private float[] yOriginal = new float[21];
  private TouchRegion[] trs = new TouchRegion[Assets.GUNS_TOTAL];
  /**
   * Field initializers run after the Menu constructor returns, so these regions read the camera
   * that super has already stored.
   */
  private TouchRegion back = new TouchRegion(1, cam.viewHeight-1.5f, 3, 1);
  /**
   * The list column, from x 0 to 11 and from the bottom up to the top bar; both dragging and
   * flinging are limited to it.
   */
  private TouchRegion scroll = new TouchRegion(0, 0, 11, cam.viewHeight-2.0f);
  private TouchRegion equip = new TouchRegion(cam.viewWidth/2f+5.5f-1, cam.viewHeight-5f, 2, 2);
  private TouchRegion ammo = new TouchRegion(cam.viewWidth-1-3, cam.viewHeight-1.5f, 3, 1);
  private TouchRegion[] ammoTrs = new TouchRegion[Gun.AMMOTYPESNUM];
  private TouchRegion[] invTR = new TouchRegion[Player.INVENTORY_SLOTS];
  private TouchRegion buysellButton = new TouchRegion(cam.viewWidth/2-3.5f, 0.5f, 3, 1);
  private TouchRegion cancelSale = new TouchRegion(cam.viewWidth/2+0.5f, 0.5f, 3, 1);
  /**
   * bBuying picks Buy or Sell for the buy overlay, fixed when a row is tapped; bScroll records
   * that the current touch has moved far enough to count as a drag rather than a tap.
   */
  private boolean bBuying = false, bScroll = false;
  private boolean bEquipMenu = false, bBuyMenu = false, bAmmoMenu = false, bError = false;
  private String strError = "";
  /**
   * Stays -1 until a row is tapped; the buy overlay only indexes gunArmory with it after bBuyMenu
   * is set, and a row tap always assigns it first.
   */
  private int buyMenuSelectedID = -1;
  /**
   * panDelta is the last move step and becomes the fling velocity on release; yVel is that
   * velocity, subtracted from itemScroll on each update.
   */
  private float panDelta = 0, yVel = 0;
  /**
   * touchDown is the y at the press, pan the total displacement since then, and lastPan the pan of
   * the previous move, so pan-lastPan gives one step.
   */
  private float touchDown, pan, lastPan;
  /**
   * The amount yVel loses for each unit of update delta, applied toward zero whatever the fling's
   * direction.
   */
  private final float deaccel = 0.5f;
  /**
   * Scroll progress from 0 (top) to 1 (end), used only to place the slider.
   */
  private float pctSlide;
  private boolean bScrolling = false;
  /**
   * Set once and never cleared in this class, so the warning shows at most once per menu instance.
   */
  private boolean dispWarning = false; //True if it's been displayed
  private Player player;
  
  /**
   * Lays the gun rows out 2.5 units apart from the top bar down: with viewHeight 10, row 0 sits at
   * y 8 and row 1 at 5.5. Inventory slots use the same spacing starting one step lower (slot 0 at
   * y 6), and ammo buttons are 1.15 apart starting at viewHeight-2.7.
   */
  public EquipmentMenu(Camera cam, World world, Text text, SpriteBatcher sb) {
    super(cam, world, text, sb);
    
    // Cached for input handling; render is given a player of its own as a parameter.
    player = world.getPlayer();
    
    for(int i=0; i<Assets.GUNS_TOTAL; i++) {
      yOriginal[i] = cam.viewHeight-2 - 2.5f*i;
      trs[i] = new TouchRegion(0.5f, yOriginal[i], 10, 2);
    }
    for(int i=0; i<invTR.length; i++) {
      invTR[i] = new TouchRegion(cam.viewWidth/2-5, cam.viewHeight-0.5f-1-2.5f*(i+1), 10, 2);
    }
    for(int i=0; i<ammoTrs.length; i++) {
      ammoTrs[i] = new TouchRegion(cam.viewWidth/2-5.5f, cam.viewHeight-2.7f-(i*1.15f), 5, 1);
    }
  }

  @Override
  public boolean inputDownEvent(float x, float y, int pid) {
    // Gesture state is reset only when the base Menu does not take the press.
    if(!super.inputDownEvent(x, y, pid)) {
      touchDown = y;
      pan = 0;
      lastPan = 0;
      bScroll = false;
      // Pressing inside the list halts any fling, so a moving list can be caught and held.
      if(scroll.intersectRegion(x, y)) {
        bScrolling = false;
        yVel = 0;
      }
    }
    // Every press is reported as handled, whether or not anything here acted on it.
    return true;
  }
  
  @Override
  public boolean inputUpEvent(float x, float y, int pid) {    
    // When the base Menu handles the release, no store logic runs for it.
    if(!super.inputUpEvent(x, y, pid)) {
      if(!bEquipMenu && !bBuyMenu && !bAmmoMenu) { // No overlay menu
        // A release that ends a drag never counts as a tap on a button or row.
        if(!bScroll) { //Not scrolled
          if(back.intersectRegion(x, y)) {
            // When ammo[0] is exactly 56, every other ammo type is zero and no warning has been
            // shown yet, a popup appears instead of leaving; the next tap on Menu leaves normally.
            if(player.ammo[0]==56 && !dispWarning) {
              boolean notempty = false;
              for(int i=1; i<Gun.AMMOTYPESNUM; i++) {
                if(player.ammo[i] != 0)
                  notempty = true;
              }
              if(!notempty) {
                dispWarning = true;
                pm.addPopup("Warning!", new String[] {"Don't forget to get ammo!", "Press ammo in the top right", " corner to purchase some."}, 
                            0.5f, cam.viewHeight-4);
                // Returning here keeps the store open so the popup can be read.
                return true;
              }
            }
            world.switchState(World.GAME_TITLE);
          } else if(equip.intersectRegion(x, y)) {
            bEquipMenu = true;
            bBuyMenu = false;
            bAmmoMenu = false;
          } else if(ammo.intersectRegion(x, y)) {
            bEquipMenu = false;
            bBuyMenu = false;
            bAmmoMenu = true;
          } else {
            // Row regions were moved by the last render to match itemScroll, so this hit test
            // matches what is on screen; an owned gun opens the overlay in sell mode, an unowned
            // one in buy mode.
            for(int i=0; i<Assets.GUNS_TOTAL; i++) {
              if(trs[i].intersectRegion(x, y)) {
                buyMenuSelectedID = i;
                if(player.inInventory(i))
                  bBuying = false;
                else
                  bBuying = true;
                bBuyMenu = true;
                bEquipMenu = false;
                bAmmoMenu = false;
                // Stops at the first matching row.
                return true;
              }
            }
          }
        } else { // Start scroll
          // Only a drag released inside the list starts a fling, using the last move step: a final
          // step of 0.3 gives yVel 0.3.
          if(scroll.intersectRegion(x, y)) {
            bScrolling = true;
            yVel = panDelta;
          }
        }
      } else { // Overlay menu showing!
        if(bEquipMenu) {
          // The equip panel is 12 units wide around the centre, matching what render draws; a tap
          // outside it closes the overlay.
          if(x < cam.viewWidth/2f-6 || x > cam.viewWidth/2f+6) {
            bEquipMenu = false;
          } else {
            for(int i=0; i<invTR.length; i++) {
              if(invTR[i].intersectRegion(x, y)) {
                // An empty slot holds -1 and cannot be equipped; currentEquippedID stores the slot
                // index, not the gun ID.
                if(player.listInventory[i] != -1) {
                  player.currentEquippedID = i;
                  world.sg.save(world);
                  return true;
                }
              }
            }
          }
        } else if(bBuyMenu) {
          // While an error is shown, any tap clears both the error and the buy overlay.
          if(bError) {
            bError = false;
            bBuyMenu = false;
          } else {
            // The buy panel is 8 units wide around the centre.
            if(x < cam.viewWidth/2f-4 || x > cam.viewWidth/2f+4) {
              bBuyMenu = false;
            } else if(buysellButton.intersectRegion(x, y)) {
              if(bBuying) { //Buying
                // Cash is checked before addInventory, so a full inventory never costs money.
                if(world.worldCash >= Assets.gunArmory[buyMenuSelectedID].gunValue) {
                  if(player.addInventory(buyMenuSelectedID)) { //addInventory adds inventory if possible and returns true if it was space
                    world.worldCash -= Assets.gunArmory[buyMenuSelectedID].gunValue;
                    world.sg.save(world);
                    bBuyMenu = false;
                  } else {
                    strError = "Not enough slots available!";
                    bError = true;
                  }
                } else {
                  strError = "Not enough money!";
                  bError = true;
                }
              } else { //Selling 
                // Sale works on the slot holding this gun; removeInventory refusing leads to the
                // last-weapon message.
                int slot = player.getSlotFromID(buyMenuSelectedID);
                if(player.removeInventory(slot)) {
                  // Selling the equipped slot moves the equip to another owned weapon.
                  if(player.currentEquippedID == slot) //Don't equip unowned weapon
                    player.setCurrentToRemaining();
                  // Example: a gun valued 200 returns 150.
                  world.worldCash += 0.75f*Assets.gunArmory[buyMenuSelectedID].gunValue; //Refund 75%
                  world.sg.save(world);
                  bBuyMenu = false;
                } else {
                  strError = "Cannot sell last weapon!";
                  bError = true;
                }
              }
            } else if(cancelSale.intersectRegion(x, y)) {
              bError = false;
              bBuyMenu = false;
            }
          }
        } else if(bAmmoMenu) {
          if(x < cam.viewWidth/2f-6 || x > cam.viewWidth/2f+6) 
            bAmmoMenu = false;
          else {
            // Each tapped ammo button buys one batch when cash would not go below zero: price 10
            // with cash 10 is allowed and leaves 0.
            for(int i=0; i<ammoTrs.length; i++)
              if(ammoTrs[i].intersectRegion(x, y))
                if(world.worldCash-Gun.AMMO_PRICE[i] >= 0) { //Full transaction!
                  world.worldCash -= Gun.AMMO_PRICE[i];
                  // Rounds are added in fixed batches of AMMO_DIST[i] per purchase.
                  player.ammo[i] += Gun.AMMO_DIST[i];
                }
          }
        }
      }
    }
    return true; //Always eat input!
  }

  @Override
  public boolean inputMoveEvent(float x, float y, int pid) {
    // Moves are consumed only while no overlay is open and the touch is inside the list.
    boolean consumed = true;
    if(!bEquipMenu && !bBuyMenu && !bAmmoMenu && scroll.intersectRegion(x, y)) {
      //No overlay menu and touch inside the scroll area
      pan = y-touchDown;
      // Half a unit of travel from the press turns the touch into a drag for the rest of the
      // gesture.
      if(!bScroll && (pan>=0.5 || pan<=-0.5)) //Find scrolled
        bScroll = true;
      panDelta = pan-lastPan;     //Displacement (+up, -down)
      // A finger moving up (positive step) lowers itemScroll, which raises every row, so the list
      // follows the finger.
      itemScroll -= pan-lastPan;  //Display scrolled
      if(itemScroll > 2.5f) itemScroll = 2.5f;
      if(itemScroll < cam.viewHeight-52.5f) itemScroll = cam.viewHeight-52.5f;
      //Menu scrolled between 2.5f and (cam.viewHeight-52.5f)
      float fHeight = cam.viewHeight-52.5f-2.5f; //Max scrollable - current shown
      // fHeight is negative while viewHeight is under 55, so the ratio runs 0 to 1: with
      // viewHeight 10, fHeight is -45 and itemScroll -20 gives (-22.5)/-45 = 0.5.
      pctSlide = (itemScroll-2.5f) / fHeight;    //% down screen that top of blocks is
      lastPan = pan;
    } else {
      consumed = false;
    }
    
    return consumed;
  }

  /**
   * Draws in layers: background, visible list rows, slider, top bar, equipped-gun panel, money,
   * then the open overlay, with the base Menu drawn last so it sits above everything.
   */
  public void render(Player player) {
    sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
    drawQuad(0, 0, cam.viewHeight, cam.viewHeight, Assets.back3TexReg);
    drawQuad(cam.viewHeight, 0, cam.viewHeight, cam.viewHeight, Assets.back3TexReg);
    sb.endDraw();
    
    for(int i=0; i<Assets.GUNS_TOTAL; i++) {
      // Rewriting each row region's y every frame is also what keeps tap hit-testing in step with
      // scrolling.
      trs[i].y = yOriginal[i]-itemScroll;
      
      // Rows wholly below the screen or above its top are skipped.
      if(trs[i].y+trs[i].height>0 && trs[i].y<cam.viewHeight) {
        sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
        drawQuad(trs[i], Assets.buyButtonTexReg);
        sb.endDraw();
        
        sb.beginDraw(Assets.texSprite, cam.getOrthoVPMatrix());
        // The icon is 25/16 = 1.5625 units square, raised 0.3125 from the row's bottom edge.
        drawQuad(0.5f+trs[i].x, cam.viewHeight-2-2.5f*i+0.0625f*5-itemScroll, 0.0625f*25, 0.0625f*25, Assets.gunArmory[i].texReg);
        sb.endDraw();
        
        text.beginDraw(sb, cam.getOrthoVPMatrix());
        
        text.setScale(0.5f);
        text.setColor(0.2f, 0.2f, 0.2f, 1);
        // Text is drawn twice, a dark copy and then a coloured copy shifted 0.05 left and up, to
        // give a drop shadow; the same pattern recurs below.
        text.draw(cam, Assets.gunArmory[i].name, 3, cam.viewHeight-2-2.5f*i+1.25f-itemScroll, false);
        text.setColor(1, 1, 1, 1);
        text.draw(cam, Assets.gunArmory[i].name, 3-0.05f, cam.viewHeight-2-2.5f*i+1.25f-itemScroll+0.05f, false);
        
        // Owned guns show a Sell label on their row.
        if(player.inInventory(i)) {
          text.setColor(0.2f, 0.2f, 0.2f, 0.5f);
          text.drawRightOn(cam, "Sell", 9.5f+0.5f, cam.viewHeight-2-2.5f*i+1.25f-itemScroll, false);
          text.setColor(1, 1, 0, 1);
          text.drawRightOn(cam, "Sell", 9.5f+0.5f-0.05f, cam.viewHeight-2-2.5f*i+1.25f-itemScroll+0.05f, false);
        }
        
        text.setColor(0.2f, 0.2f, 0.2f, 1);
        text.setScale(0.4f);
        text.draw(cam, Assets.gunArmory[i].desc1, 3, cam.viewHeight-2-2.5f*i+0.75f-itemScroll, false);
        text.draw(cam, Assets.gunArmory[i].desc2, 3, cam.viewHeight-2-2.5f*i+0.75f-itemScroll-0.5f, false);

        text.endDraw();
      }
    }
    
    // Draw backdrop for slidebar
    sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
    
    // Dims the area right of the list, from x 11, behind the info panel.
    drawQuad(11, 0, cam.viewHeight, cam.viewHeight, Assets.backDimTexReg);
    // Slide bar
    drawQuad(11-SLIDER_WIDTH/2, 0, SLIDER_WIDTH, cam.viewHeight, Assets.slidebarTexReg);
    // Slider
    drawQuad(11-SLIDER_WIDTH/2, (cam.viewHeight-2)*(1-pctSlide)-SLIDER_WIDTH/2, 
              0.5f, 0.5f, Assets.sliderTexReg);
    
    // The top bar is tiled in 4-unit pieces, so the last piece can run past the right edge.
    for(int x=0; x<cam.viewWidth; x+=4)
      drawQuad(x, cam.viewHeight-2, 4, 2, Assets.backTopTexReg);
      
    drawQuad(back, Assets.menuButtonTexReg);
    drawQuad(ammo, Assets.menuButtonTexReg);
    drawQuad(equip, Assets.equippedButtonTexReg);
    
    sb.endDraw();
    
    sb.beginDraw(Assets.texSprite, cam.getOrthoVPMatrix());
    // getEquipped gives a gun index into gunArmory, drawn over the equip button.
    drawQuad(equip, Assets.gunArmory[player.getEquipped()].texReg);
    
    sb.endDraw();
    
    text.beginDraw(sb, cam.getOrthoVPMatrix());
    text.setColor(1, 1, 1, 1);
    text.setScale(1.5f);
    text.drawCenteredOn(cam, "STORE", cam.viewWidth/2, cam.viewHeight-1, true);
    text.setScale(0.75f);
    text.drawCenteredOn(cam, "Menu", 2.5f, cam.viewHeight-1.5f, false);
    text.drawCenteredOn(cam, "Ammo", ammo.x+ammo.width/2, cam.viewHeight-1.5f, false);
    
    text.setScale(0.6f);
    text.setColor(0.2f, 0.2f, 0.2f, 1);
    text.drawCenteredOn(cam, "Equipped:", cam.viewWidth/2+5.5f, cam.viewHeight-3, false);
    text.setColor(1, 1, 1, 1);
    text.drawCenteredOn(cam, "Equipped:", cam.viewWidth/2+5.5f-0.05f, cam.viewHeight-3+0.05f, false);
    
    text.setScale(0.6f);
    text.setColor(0.2f, 0.2f, 0.2f, 1);
    text.drawCenteredOn(cam, Assets.gunArmory[player.getEquipped()].name, cam.viewWidth/2+5.5f, cam.viewHeight-5.75f, false);
    text.setColor(1, 1, 1, 1);
    text.drawCenteredOn(cam, Assets.gunArmory[player.getEquipped()].name, cam.viewWidth/2+5.5f-0.05f, cam.viewHeight-5.75f+0.05f, false);
  
    text.setScale(0.5f);
    text.draw(cam, "Damage:", 11.5f, cam.viewHeight-6.5f, false);
    text.drawRightOn(cam, Assets.gunArmory[player.getEquipped()].damage+" hp", cam.viewWidth-0.5f, cam.viewHeight-6.5f, false);
    
    text.draw(cam, "Rate of Fire:", 11.5f, cam.viewHeight-7.1f, false);
    text.drawRightOn(cam, Assets.gunArmory[player.getEquipped()].fireRate+" rpm", cam.viewWidth-0.5f, cam.viewHeight-7.1f, false);
    
    String fireModeStr = "";
    text.draw(cam, "Fire Mode:", 11.5f, cam.viewHeight-7.7f, false);
    // Any firingMode other than the three leaves the label empty.
    switch(Assets.gunArmory[player.getEquipped()].firingMode) {
      case Gun.FIRE_AUTO:
        fireModeStr = "Auto";
        break;
      case Gun.FIRE_BURST:
        fireModeStr = "Burst-Fire";
        break;
      case Gun.FIRE_SEMI:
        fireModeStr = "Semi-Auto";
        break;
    }
    text.drawRightOn(cam, fireModeStr, cam.viewWidth-0.5f, cam.viewHeight-7.7f, false);
    
    text.draw(cam, "Value:", 11.5f, cam.viewHeight-8.3f, false);
    text.drawRightOn(cam, "$"+Assets.gunArmory[player.getEquipped()].gunValue, cam.viewWidth-0.5f, cam.viewHeight-8.3f, false);
    
    text.setScale(0.27f);
    text.setColor(0.2f, 0.2f, 0.2f, 0.5f);
    text.draw(cam, "Tap Weapon Icon", equip.x-1.8f, equip.y+equip.height/2+0.3f, true);
    text.draw(cam, "here to change", equip.x-1.8f, equip.y+equip.height/2, true);
    text.draw(cam, "equipped weapon.", equip.x-1.8f, equip.y+equip.height/2-0.3f, true);
    text.setColor(1, 1, 0, 1);
    text.draw(cam, "Tap Weapon Icon", equip.x-1.8f-0.05f, equip.y+equip.height/2+0.3f+0.05f, true);
    text.draw(cam, "here to change", equip.x-1.8f-0.05f, equip.y+equip.height/2+0.05f, true);
    text.draw(cam, "equipped weapon.", equip.x-1.8f-0.05f, equip.y+equip.height/2-0.3f+0.05f, true);
    
    //render money
    text.setScale(0.66f);
    text.setColor(0.2f, 0.2f, 0.2f, 0.5f);
    text.draw(cam, "Money:", 11.5f, 0.5f, false);
    text.setColor(0, 1, 0, 1);
    text.draw(cam, "Money:", 11.45f, 0.55f, false);
    text.drawRightOn(cam, "$"+world.worldCash, cam.viewWidth-0.5f, 0.5f, false);
    
    text.endDraw();
    
    // The equip overlay's 12-unit panel is built from a 6-wide centre and two 3-wide sides.
    if(bEquipMenu) {
      sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
      drawQuad(0, 0, cam.viewWidth, cam.viewHeight, Assets.backDimTexReg);
      drawQuad(cam.viewWidth/2-3, 0, 6, cam.viewHeight, Assets.back2CenterTexReg);
      drawQuad(cam.viewWidth/2-6, 0, 3, cam.viewHeight, Assets.back2LeftTexReg);
      drawQuad(cam.viewWidth/2+3, 0, 3, cam.viewHeight, Assets.back2RightTexReg);
      
      sb.endDraw();
      
      for(int i=0; i<invTR.length; i++) {
        sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
        drawQuad(invTR[i], Assets.buyButtonTexReg);
        // A checkmark marks the slot whose index equals currentEquippedID.
        if(i == player.currentEquippedID)
          drawQuad(invTR[i].x+invTR[i].width-0.75f, invTR[i].y+invTR[i].height/2-0.5f, 1, 1, Assets.checkmarkTexReg);
        sb.endDraw();
        
        // Slots holding -1 show a red placeholder instead of a gun.
        if(player.listInventory[i] != -1) {
          sb.beginDraw(Assets.texSprite, cam.getOrthoVPMatrix());
          drawQuad(invTR[i].x+0.5f, cam.viewHeight-0.5f-1-2.5f*(i+1)+0.0625f*5, 0.0625f*25, 0.0625f*25, 
                   Assets.gunArmory[player.listInventory[i]].texReg);
          sb.endDraw();
          
          text.beginDraw(sb, cam.getOrthoVPMatrix());
          text.setColor(1, 1, 1, 1);
          text.setScale(0.5f);
          text.draw(cam, Assets.gunArmory[player.listInventory[i]].name, invTR[i].x+2.5f, 
                    cam.viewHeight-0.5f-1-2.5f*(i+1)+1.25f, false);
          
          text.setColor(0.2f, 0.2f, 0.2f, 1);
          text.setScale(0.4f);
          text.draw(cam, Assets.gunArmory[player.listInventory[i]].desc1, invTR[i].x+2.5f, 
                    cam.viewHeight-0.5f-1-2.5f*(i+1)+0.75f, false);
          text.draw(cam, Assets.gunArmory[player.listInventory[i]].desc2, invTR[i].x+2.5f, 
                    cam.viewHeight-0.5f-1-2.5f*(i+1)+0.75f-0.5f, false);
          
          text.endDraw();
        } else {
          text.beginDraw(sb, cam.getOrthoVPMatrix());
          text.setScale(1);
          text.setColor(0.2f, 0.2f, 0.2f, 1);
          text.drawCenteredOn(cam, "No Weapon In Slot", 
                        invTR[i].x+invTR[i].width/2, invTR[i].y+invTR[i].height/2, true);
          text.setColor(0.8f, 0.2f, 0.2f, 1);
          text.drawCenteredOn(cam, "No Weapon In Slot", 
              invTR[i].x+invTR[i].width/2-0.05f, invTR[i].y+invTR[i].height/2+0.05f, true);
          text.endDraw();
        }
      }
      text.beginDraw(sb, cam.getOrthoVPMatrix());
      text.setScale(1);
      text.setColor(0.2f, 0.2f, 0.2f, 0.5f);
      text.drawCenteredOn(cam, "Inventory", cam.viewWidth/2.0f, cam.viewHeight-0.5f-1.25f, false);
      text.setColor(1, 1, 1, 1);
      text.drawCenteredOn(cam, "Inventory", cam.viewWidth/2.0f-0.05f, cam.viewHeight-0.5f-1.25f+0.05f, false);
      text.endDraw();
    } else if(bBuyMenu) {
      sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
      drawQuad(0, 0, cam.viewWidth, cam.viewHeight, Assets.backDimTexReg);
      drawQuad(cam.viewWidth/2-2, 0, 4, cam.viewHeight, Assets.back2CenterTexReg);
      drawQuad(cam.viewWidth/2-4, 0, 2, cam.viewHeight, Assets.back2LeftTexReg);
      drawQuad(cam.viewWidth/2+2, 0, 2, cam.viewHeight, Assets.back2RightTexReg);
      
      //Draw gun
      drawQuad(cam.viewWidth/2-1, cam.viewHeight-2.5f, 2, 2, Assets.equippedButtonTexReg);
      drawQuad(buysellButton, Assets.menuButtonTexReg);
      drawQuad(cancelSale, Assets.menuButtonTexReg);
      
      sb.endDraw();
      
      sb.beginDraw(Assets.texSprite, cam.getOrthoVPMatrix());
      drawQuad(cam.viewWidth/2-1, cam.viewHeight-2.5f, 2, 2, Assets.gunArmory[buyMenuSelectedID].texReg);
      
      sb.endDraw();
      
      text.beginDraw(sb, cam.getOrthoVPMatrix());
      text.setScale(0.75f);
      text.setColor(0.2f, 0.2f, 0.2f, 1);
      text.drawCenteredOn(cam, Assets.gunArmory[buyMenuSelectedID].name, cam.viewWidth/2, cam.viewHeight-3.5f, false);
      text.setColor(1, 1, 1, 1);
      text.drawCenteredOn(cam, Assets.gunArmory[buyMenuSelectedID].name, cam.viewWidth/2-0.05f, cam.viewHeight-3.5f+0.05f, false);
    
      text.setColor(0, 0, 0, 1);
      text.setScale(0.5f);
      text.draw(cam, "Damage (per Pellet):", cam.viewWidth/2-3.25f, cam.viewHeight-4, false);
      text.draw(cam, "Magazine Size:", cam.viewWidth/2-3.25f, cam.viewHeight-4.6f, false);
      text.draw(cam, "Accuracy:", cam.viewWidth/2-3.25f, cam.viewHeight-5.2f, false);
      text.draw(cam, "Recoil:", cam.viewWidth/2-3.25f, cam.viewHeight-5.8f, false);
      text.draw(cam, "Rate of Fire:", cam.viewWidth/2-3.25f, cam.viewHeight-6.4f, false);
      text.draw(cam, "Fire Mode:", cam.viewWidth/2-3.25f, cam.viewHeight-7, false);
      text.draw(cam, "Reload Time:", cam.viewWidth/2-3.25f, cam.viewHeight-7.6f, false);
      text.draw(cam, "Value:", cam.viewWidth/2-3.25f, cam.viewHeight-8.2f, false);
      
      GunStats gs = Assets.gunArmory[buyMenuSelectedID];
      fireModeStr = "";
      switch(gs.firingMode) {
        case Gun.FIRE_AUTO:
          fireModeStr = "Auto";
          break;
        case Gun.FIRE_BURST:
          fireModeStr = "Burst-Fire";
          break;
        case Gun.FIRE_SEMI:
          fireModeStr = "Semi-Auto";
          break;
      }
      
      text.setColor(0, 0, .59f, 1);
      text.drawRightOn(cam, gs.damage+" hp", cam.viewWidth/2+3.25f, cam.viewHeight-4, false);
      text.drawRightOn(cam, gs.magSize+" rds", cam.viewWidth/2+3.25f, cam.viewHeight-4.6f, false);
      // Accuracy is shown as a percentage falling with the stat: 0 gives 100%, 5 gives 75%, 20
      // gives 0%.
      text.drawRightOn(cam, (1-gs.accuracy/20)*100+"%", cam.viewWidth/2+3.25f, cam.viewHeight-5.2f, false);
      text.drawRightOn(cam, gs.knockback+" m/s", cam.viewWidth/2+3.25f, cam.viewHeight-5.8f, false);
      text.drawRightOn(cam, gs.fireRate+" rpm", cam.viewWidth/2+3.25f, cam.viewHeight-6.4f, false);
      text.drawRightOn(cam, fireModeStr, cam.viewWidth/2+3.25f, cam.viewHeight-7, false);
      text.drawRightOn(cam, gs.reloadTime+" secs", cam.viewWidth/2+3.25f, cam.viewHeight-7.6f, false);
      text.drawRightOn(cam, "$"+gs.gunValue, cam.viewWidth/2+3.25f, cam.viewHeight-8.2f, false);
      
      text.setScale(0.75f);
      text.setColor(1, 1, 1, 1);
      // The button label follows bBuying, set when the row was tapped.
      if(bBuying)
        text.drawCenteredOn(cam, "Buy!", buysellButton.x+buysellButton.width/2, buysellButton.y+buysellButton.height/2, true);
      else
        text.drawCenteredOn(cam, "Sell!", buysellButton.x+buysellButton.width/2, buysellButton.y+buysellButton.height/2, true);
      
      text.drawCenteredOn(cam, "Cancel", cancelSale.x+cancelSale.width/2, cancelSale.y+cancelSale.height/2, true);
      
      text.endDraw();
      
      // The error dims the whole buy overlay and shows strError on top until the next tap.
      if(bError) {
        sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
        drawQuad(0, 0, cam.viewWidth, cam.viewHeight, Assets.backDimTexReg);
        sb.endDraw();
        
        text.beginDraw(sb, cam.getOrthoVPMatrix());
        text.drawCenteredOn(cam, strError, cam.viewWidth/2, cam.viewHeight/2, true);
        text.endDraw();
      }
    } else if(bAmmoMenu) {
      sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
      drawQuad(0, 0, cam.viewWidth, cam.viewHeight, Assets.backDimTexReg);
      drawQuad(cam.viewWidth/2-4, 0, 8, cam.viewHeight, Assets.back2CenterTexReg);
      drawQuad(cam.viewWidth/2-6, 0, 2, cam.viewHeight, Assets.back2LeftTexReg);
      drawQuad(cam.viewWidth/2+4, 0, 2, cam.viewHeight, Assets.back2RightTexReg);
      
      sb.endDraw();
      
      text.beginDraw(sb, cam.getOrthoVPMatrix());
      text.setScale(0.75f);
      text.setColor(0.2f, 0.2f, 0.2f, 0.9f);
      text.drawCenteredOn(cam, "Buy Ammo!", cam.viewWidth/2+0.05f, cam.viewHeight-1.5f-0.05f, false);
      text.setColor(1, 1, 1, 1);
      text.drawCenteredOn(cam, "Buy Ammo!", cam.viewWidth/2, cam.viewHeight-1.5f, false);
      
      text.setScale(0.66f);
      text.setColor(0.2f, 0.2f, 0.2f, 0.5f);
      text.drawCenteredOn(cam, "Cash: $"+world.worldCash, cam.viewWidth/2+0.05f, 0.45f, false);
      text.setColor(0, 0.8f, 0, 1);
      text.drawCenteredOn(cam, "Cash: $"+world.worldCash, cam.viewWidth/2, 0.5f, false);
      text.endDraw();
      
      text.setScale(0.66f);
      for(int i=0; i<ammoTrs.length; i++) {
        sb.beginDraw(Assets.hudtex, cam.getOrthoVPMatrix());
        drawQuad(ammoTrs[i], Assets.menuButtonLongTexReg);
        sb.endDraw();
        
        text.beginDraw(sb, cam.getOrthoVPMatrix());
        text.setColor(1, 1, 1, 1);
        text.setScale(0.5f);
        text.drawCenteredOn(cam, Gun.AMMO_NAMES[i], ammoTrs[i].x+ammoTrs[i].width/2, ammoTrs[i].y+ammoTrs[i].height/2, true);
      
        text.setColor(0, 0.8f, 0, 1);
        text.setScale(0.4f);
        // Price and batch size sit to the right of each button, and the owned round count is
        // aligned right on the same line.
        text.draw(cam, "$"+Gun.AMMO_PRICE[i]+" per "+Gun.AMMO_DIST[i], ammoTrs[i].x+ammoTrs[i].width+0.2f, cam.viewHeight-2.5f-i*1.15f, false);
        
        text.setColor(0.2f, 0.2f, 0.2f, 1);
        text.setScale(0.66f);
        text.drawRightOn(cam, player.ammo[i]+" rds", cam.viewWidth/2+5.5f, cam.viewHeight-2.5f-i*1.15f, false);
        text.endDraw();
      }
    }
   
    // The base Menu is rendered after the store so its content appears above it.
    super.render();
  }
  
  @Override
  public void update(float delta) {
    super.update(delta);    
    
    // Continues a fling while it lasts; the step is applied once per update, while the slowdown is
    // scaled by delta.
    if(bScrolling) {
      // dir is the sign of yVel; a yVel of zero gives NaN here, which fails the test below and
      // ends the fling.
      float dir = yVel/Math.abs(yVel);
      yVel -= deaccel*dir*delta;
      // The fling ends once |yVel| is 0.1 or less: from 0.3 with delta 0.016, yVel drops by 0.008
      // per update and stops after about 25 updates.
      if(yVel*yVel>0.01f) {
        itemScroll -= yVel;
        // Reaching either end of the scroll range clamps itemScroll and stops the fling at once.
        if(itemScroll > 2.5f) {
          itemScroll = 2.5f;
          yVel = 0;
          bScrolling = false;
        }
        if(itemScroll < cam.viewHeight-52.5f) {
          itemScroll = cam.viewHeight-52.5f;
          yVel = 0;
          bScrolling = false;
        }
        float fHeight = cam.viewHeight-52.5f-2.5f; //Max scrollable - current shown
        pctSlide = (itemScroll-2.5f) / fHeight;    //% down screen that top of blocks is
      } else {
        bScrolling = false;
        yVel = 0;
      }
    }
  }

  @Override
  public void show() {
    super.show();
    
    // Each time the store opens, the list starts at the top of its scroll range, at rest.
    itemScroll = 2.5f;
    pctSlide = 0;
    yVel = 0;
    bScrolling = false;
    // Clearing pan and lastPan keeps a stale displacement from being applied when the store is
    // opened again.
    pan = 0;
    lastPan = 0;
  }

  @Override
  public void hide() {
    super.hide();
  }
}
