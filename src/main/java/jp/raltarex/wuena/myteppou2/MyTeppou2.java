/*
 * Runs an interactive simulation of firing 20 shots at a target, where each shot hits with
 * probability 0.1, and shows the observed success rate beside the theoretical one. Touches cycle
 * the shared flag through running, stopped and reset. While running, each onDraw fires one shot,
 * updates the counters and calls invalidate, so the drawing loop repeats frame after frame.
 * Everything is drawn in a 720×1200 layout whose origin is (getWidth()/2-360, getHeight()/2-600),
 * which keeps the layout centred on any screen.
 */
package jp.raltarex.wuena.myteppou2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyTeppou2 extends View {
    
    /**
     * Touch state: 0 means idle or just reset, 1 means firing on every frame, and 2 means stopped
     * with the counts kept.
     */
    int flag=0;

    public MyTeppou2(Context context) {
        super(context);
        init(context);
    }

    public MyTeppou2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
     }

    public MyTeppou2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
    }
    

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        
        
        // 背景を白にする
        canvas.drawColor( Color.WHITE );
        
        // 外枠
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        // Fills the area from x 20..700 and y 10..1190 in layout coordinates with a faint blue.
        canvas.drawRect(getWidth()/2-360 +20, getHeight()/2-600+10,
                            getWidth()/2-360 +700, getHeight()/2-600+1190, paint);
        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);
        // Drawing the four edges twice, moved inward by i = 0 and 1, gives a border two pixels
        // thick.
        for(int i=0; i<2; i++){
            canvas.drawLine(getWidth()/2-360 +20+i, getHeight()/2-600+10+i,
                            getWidth()/2-360 +20+i, getHeight()/2-600+1190-i, paint);
            canvas.drawLine(getWidth()/2-360 +20 +i, getHeight()/2-600+1190-i,
                            getWidth()/2-360 +700-i, getHeight()/2-600 +1190-i, paint);
            canvas.drawLine(getWidth()/2-360 +700-i, getHeight()/2-600+1190-i,
                            getWidth()/2-360 +700-i, getHeight()/2-600+10+i, paint);
            canvas.drawLine(getWidth()/2-360 +700-i, getHeight()/2-600+10+i,
                                    getWidth()/2-360 +20 +i, getHeight()/2-600+10+i, paint);
        }

        paint.setColor(Color.BLUE);
        paint.setTextSize(40);
        canvas.drawText("【下手な鉄砲も数撃ちゃ当たる！】",getWidth()/2-360 +55 , getHeight()/2-600+70,  paint);
       
        paint.setColor(Color.BLUE);
        paint.setTextSize(30);
        canvas.drawText("Copyright(C) T.Mori 2021.2.23", getWidth()/2-360 +150, getHeight()/2-600 +1130, paint);
        
        // 枠線
        paint.setColor(Color.BLACK);
        // The square spans 210..510 by 120..420, so its centre is (360,270), the same point used
        // for the target and as the centre of the shots.
        canvas.drawLine(getWidth()/2-360 +90+120, getHeight()/2-600+90+30,
                        getWidth()/2-360 +390+120, getHeight()/2-600+90+30, paint);
        canvas.drawLine(getWidth()/2-360 +90+120, getHeight()/2-600+90+30,
                        getWidth()/2-360 +90+120, getHeight()/2-600+390+30, paint);
        canvas.drawLine(getWidth()/2-360 +90+120, getHeight()/2-600+390+30,
                        getWidth()/2-360 +390+120, getHeight()/2-600+390+30, paint);
        canvas.drawLine(getWidth()/2-360 +390+120, getHeight()/2-600+90+30,
                        getWidth()/2-360 +390+120, getHeight()/2-600+390+30, paint);

        // 内側の枠線
        canvas.drawLine(getWidth()/2-360 +91+120, getHeight()/2-600+91+30,
                        getWidth()/2-360 +389+120, getHeight()/2-600+91+30, paint);
        canvas.drawLine(getWidth()/2-360 +91+120, getHeight()/2-600+91+30,
                        getWidth()/2-360 +91+120, getHeight()/2-600+389+30, paint);
        canvas.drawLine(getWidth()/2-360 +91+120, getHeight()/2-600+389+30,
                        getWidth()/2-360 +389+120, getHeight()/2-600+389+30, paint);
        canvas.drawLine(getWidth()/2-360 +389+120, getHeight()/2-600+91+30,
                        getWidth()/2-360 +389+120, getHeight()/2-600+389+30, paint);
        

        // 的
        paint.setColor(Color.WHITE);
        // The target radius of 10 matches the hit test below, which counts a shot whose distance
        // from the centre is under 10.
        canvas.drawCircle(getWidth()/2-360 +240+120, getHeight()/2-600+240+30, 10, paint);

        
        // 20発撃つ
        // Shots are fired only while running (flag 1), so stopping, resetting or a redraw by the
        // system leaves the counts as they are.
        if(flag==1) shotCount%=20;
        // shotCount was just wrapped to 0..19, so 0 marks the start of a new 20-shot experiment.
        // The hit count is cleared and the experiment count rises here.
        if(shotCount==0 && flag==1){
            hitCount=0;
            experimentCount++;
        }
        // 発射回数をカウントアップ
        if(flag==1){
            // Each onDraw while running fires exactly one shot, so one experiment spans 20 frames.
            shotCount++;
            
            r1 = Math.random();
            r2 = Math.random();
            // r1 sets the distance from the centre (0..100 px) and r2 sets the angle; sin is
            // subtracted because y grows downward. Example: r1=0.05 and r2=0.25 give px=360 and
            // py=265, which is 5 px above the centre.
            px = (int)(360+100*r1 * Math.cos(2*Math.PI * r2));
            py = (int)(270-100*r1 * Math.sin(2*Math.PI * r2));

            paint.setColor(Color.RED);
            canvas.drawCircle(getWidth()/2-360 + px, getHeight()/2-600+py, 3, paint);

            
            // 当たった場合、カウントアップ
            if(r1<0.1){
                // r1<0.1 means the shot landed within 10 px of the centre. Because r1 is uniform,
                // each shot hits with probability 0.1.
                hitCount++;
            }
            // 成功のとき
            if(shotCount==20 && (hitCount > 0)){
                seikou++;
                paint.setColor(Color.BLUE);
                paint.setTextSize(60);
                canvas.drawText("成功!!",
                                getWidth()/2-360 + 100+120, getHeight()/2-600+180+30, paint);
            }
            // 失敗のとき
            else if(shotCount==20 && hitCount==0){
                paint.setColor(Color.RED);
                paint.setTextSize(60);
                canvas.drawText("失敗!!",
                                getWidth()/2-360 + 100+120, getHeight()/2-600+180+30, paint);
            }
        }

        
        
        // 発射回数、当たり回数の表示
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("発射回数＝ "+shotCount, getWidth()/2-360 + 190+80, getHeight()/2-600+120+30, paint);
        canvas.drawText("当たり回数＝ "+hitCount, getWidth()/2-360 + 180+80, getHeight()/2-600+375+30, paint);
        

        
        // 成功回数
        paint.setTextSize(40);
        // experimentCount already includes the experiment in progress. For example, 2 successes
        // after 3 finished experiments reads as 2 / 4 during the fourth.
        canvas.drawText("成功回数／実験回数＝ "+seikou +" / "+experimentCount,
                        getWidth()/2-360 +50, getHeight()/2-600+470+50+10, paint);
        // experimentCount is 0 from launch or a reset until the next start; ritu stays 0 till then.
        if(experimentCount>0) ritu = (float)seikou / experimentCount;
        paint.setColor(Color.BLUE);
        paint.setTextSize(40);
        canvas.drawText("　＝ "+ritu, getWidth()/2-360 +50, getHeight()/2-600+520+50+10, paint);
                


        // 理論値
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText("少なくとも１回当たる数学的確率",
                        getWidth()/2-360 +50, getHeight()/2-600+670, paint);
        // The fixed value equals 1 − 0.9^20 = 1 − 0.1215767, the chance that 20 independent shots,
        // each hitting with probability 0.1, include at least one hit.
        canvas.drawText("　＝ 0.8784233",
                        getWidth()/2-360 +50, getHeight()/2-600+720, paint);
        
        
        // アドバイス
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        canvas.drawText("※ １０回に１回当たる鉄砲の腕前の人が２０回",
                        getWidth()/2-360 +50, getHeight()/2-600+890, paint);
        canvas.drawText("　撃つとき、少なくとも１回当たる確率を考え",
                        getWidth()/2-360 +50, getHeight()/2-600+920, paint);
        canvas.drawText("　ます。",
                        getWidth()/2-360 +50, getHeight()/2-600+950, paint);

        canvas.drawText("※ 画面をタッチすると、[自動開始] → [自動停止]", getWidth()/2-360 +50,
                        getHeight()/2-600+990, paint);
        canvas.drawText(" 　→ [初期化] の順に繰り返します。", getWidth()/2-360 +50,
                        getHeight()/2-600+1020, paint);
        canvas.drawText("※ 画面が暗くなったらタイトルバーをタッチ！",
                        getWidth()/2-360 +50, getHeight()/2-600+1060, paint);


        
        if(flag==1){
            // Requesting another redraw from inside onDraw keeps firing one shot per frame until a
            // touch moves flag away from 1.
            invalidate();
        }
    }

    /**
     * The last shot's position in layout coordinates and the two random numbers that produced it.
     */
    int px,py;
    double r1, r2;
    /**
     * seikou counts successful experiments. hitCount is cleared at the start of each experiment.
     */
    int shotCount=0, hitCount=0, experimentCount=0, seikou=0;
    float ritu=0;
    

    @Override
    public boolean onTouchEvent(MotionEvent me){
        // 画面をタッチすると描画を繰り返し、もう一回タッチすると停止
        // 停止した状態でもう一回タッチするとクリア

        flag++;     // 状態を進める
        // Taking the state modulo 3 makes the touches cycle 0→1→2→0, which is start, stop and then
        // clear.
        flag %=3;
        
        invalidate();   // 再描画

        if(flag==0){        // 初期化
            // The reset runs before the queued redraw, so the next frame shows all counts at 0.
            shotCount=0; hitCount=0; experimentCount=0; seikou=0;
            ritu=0;
        }
        
        // Returning false on the down event means the rest of that gesture is not delivered to
        // this view, so each touch advances the state only once.
        return false;
    }

}
